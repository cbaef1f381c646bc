/*
 * Collects text in one of three forms: a window onto a caller's array (setShared), a plain String
 * (setString), or its own chunks, where full chunks move to a segment list while writing goes on
 * in a fresh chunk. The first append after sharing copies the window into an own chunk, so an
 * array can be handed over without a copy unless the text is extended. getChars and buildString
 * assemble the text on demand and cache it until the next change. Numeric conversions hand the
 * text to AudioDeviceUtils parsers, in place where it sits in one array.
 */
package app.text2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import util.serial.AudioDeviceUtils;

public final class TextBuffer {
   /**
    * Count of chars in the shared window; it has meaning only while bufferStart is zero or more.
    */
   private int sharedLength;
   /**
    * Earlier chunks, oldest first; each was full when added, so their lengths sum to
    * segmentsLength.
    */
   private ArrayList segments;
   private int segmentsLength;
   /**
    * Current own chunk, written up to chunkUsed; it is null until first allocated, and again after
    * release with an allocator.
    */
   private char[] chunk;
   /**
    * Start of the shared window in buffer, or -1 outside shared mode; most methods test this first
    * to find which form holds the text.
    */
   private int bufferStart;
   static final char[] emptyChars = new char[0];
   private int chunkUsed;
   /**
    * May be null; then chunks are plain arrays and release only resets.
    */
   private final CharAllocator allocator;
   private String cachedString;
   private char[] buffer;
   private char[] cachedChars;

   private boolean hasSegments;


   /**
    * Makes the String the whole text and leaves shared mode; the own chunk is kept for reuse with
    * its fill set to zero.
    */
   public void setString(String  value)
   {
      buffer = null;
      bufferStart = -1;
      sharedLength = 0;
      cachedString = value;
      cachedChars = null;
      if (hasSegments)
      {
         clearSegments();
      }
      chunkUsed = 0;
   }

   // 把共享缓冲区中的内容复制到自有块中，以便继续追加
   private void prepareForAppend(int minimumCapacity)
   {
      int currentLength = sharedLength;
      sharedLength = 0;
      char[] sourceBuffer = buffer;
      buffer = null;
      int sourceStart = bufferStart;
      bufferStart = -1;
      // Room for the copied window plus the requested extra: a 40-char window with append's 16
      // needs 56, so an existing 1000-char chunk is reused.
      int newLength = minimumCapacity + currentLength;
      char[] currentChunk = chunk;
      if (currentChunk == null || newLength > currentChunk.length)
      {
         chunk = allocateChars(newLength);
      }
      if (currentLength > 0)
      {
         System.arraycopy(sourceBuffer, sourceStart, chunk, 0, currentLength);
      }
      // segmentsLength is zeroed so that length() counts only the text copied into the chunk.
      segmentsLength = 0;
      chunkUsed = currentLength;
   }

   private char[] allocateChars(int minimumCapacity)
   {
      CharAllocator alloc = allocator;
      // Without an allocator the array holds at least 1000 chars, so a request for 0 or 16 still
      // gets 1000.
      return  alloc != null ?
         alloc.allocCharBuffer(2, minimumCapacity) :  new char[Math.max(minimumCapacity, 1000)];
   }

   private char[] newChunk(int newSize)
   {
      return new char[newSize];
   }

   private void clearSegments()
   {
      hasSegments = false;
      segments.clear();
      segmentsLength = 0;
      chunkUsed = 0;
   }

   /**
    * Moves the current chunk to segments and starts an empty one; the chunk must be full, because
    * segmentsLength adds its whole length.
    */
   private void startNewChunk(int minimumNeeded)
   {
      if (segments == null)
      {
         segments = new ArrayList();
      }

      char[] previousChunk = chunk;

      hasSegments = true;
      segments.add(previousChunk);
      segmentsLength += previousChunk.length;
      chunkUsed = 0;

      // 新块大小为旧块的 1.5 倍，限制在 1000 到 262144 之间
      int nextSize = previousChunk.length + (previousChunk.length >> 1);

      // For example, 1000 gives 1500; 500 gives 750, raised to 1000; 200000 gives 300000, cut to
      // 262144.
      nextSize = nextSize >= 1000 ?
         (nextSize > 262144 ? 262144 : nextSize) : 1000;

      chunk = newChunk(nextSize);
   }

   public TextBuffer(CharAllocator allocator)
   {
      this.allocator = allocator;
   }

   /**
    * Copies the text into a new array of exact length, trying cachedString, then the shared
    * window, then segments plus the chunk.
    */
   private char[] buildChars()
   {
      if (cachedString != null) {return cachedString.toCharArray();}
      if (bufferStart >= 0)
      {
         if (sharedLength < 1)
         {
            return emptyChars;
         }
         if (bufferStart == 0)
         {
            return Arrays.copyOf(buffer, sharedLength);
         }
         return Arrays.copyOfRange(buffer, bufferStart, sharedLength + bufferStart);
      }

      int totalLength = length();
      if (totalLength < 1)
      {
         return emptyChars;
      }

      char[] result = newChunk(totalLength);
      int sourcePos = 0;

      if (segments != null)
      {
         int segmentCount = segments.size();
         for (int i = 0; i < segmentCount; i++)
         {
            char[] segment = (char[])segments.get(i);
            int segmentLength = segment.length;
            System.arraycopy(segment, 0, result, sourcePos, segmentLength);
            sourcePos += segmentLength;
         }
      }

      System.arraycopy(chunk, 0, result, sourcePos, chunkUsed);//当length() == 0时不会进来，返回的是 result = emptyChars
      return result;
   }

   /**
    * Checks the forms in order (shared window, cached chars, cached String); own text is the full
    * segments plus the used part of the chunk.
    */
   public int length()
   {
      if (bufferStart >= 0) {
         return sharedLength;
      }
      if (cachedChars != null){
         return cachedChars.length;
      }

      if (cachedString != null){
         return cachedString.length();
      }

      return segmentsLength + chunkUsed;
   }

   /**
    * Shared mode is first copied out with 16 chars to spare; otherwise an own chunk must already
    * exist. Each change drops both caches so that no stale text is returned.
    */
   public void append(char ch)
   {
      if (bufferStart >= 0) {
         prepareForAppend(16);
      }
      cachedString = null;
      cachedChars = null;
      char[] currentChunk = chunk;
      // A full chunk is moved to segments before the write, which keeps every segment full.
      if (chunkUsed >= currentChunk.length)
      { 
         startNewChunk(1);
         currentChunk = chunk;
      }
      currentChunk[chunkUsed++] = ch;
   }

   /**
    * With 990 of 1000 chars used and a length of 25, 10 chars fill the chunk and the other 15 go
    * to a new 1500-char chunk.
    */
   public void appendString(String string, int startOffset, int length)
   {
      if (bufferStart >= 0) {
         prepareForAppend(length);
      }
      cachedString = null;
      cachedChars = null;
      char[] currentChunk = chunk;
      int availableSpace = currentChunk.length - chunkUsed;
      if (availableSpace >= length)
      {
         string.getChars(startOffset, startOffset + length, currentChunk, chunkUsed);
         chunkUsed += length;
         return;
      }

      int remaining = length;
      if (availableSpace > 0)
      {
         int argLength = startOffset + availableSpace;
         string.getChars(startOffset, argLength, currentChunk, chunkUsed);
         startOffset = argLength;
         remaining -= availableSpace;
      }

      while (true)
      {
         startNewChunk(remaining);
         // A new chunk smaller than what remains is filled completely and moved to segments on the
         // next pass.
         int writeLength = Math.min(chunk.length, remaining);
         int endIndex = startOffset + writeLength;
         string.getChars(startOffset, endIndex, chunk, 0);
         chunkUsed += writeLength;
         remaining -= writeLength;
         if (remaining <= 0)
         {
            break;
         }
         startOffset = endIndex;
      }
   }

   /**
    * Splits the copy across chunks as appendString does, but reads from a char array.
    */
   public void appendChars(char[] source, int startOffset, int length)
   {
      if (bufferStart >= 0) {
         prepareForAppend(length);
      }
      cachedString = null;
      cachedChars = null;
      char[] currentChunk = chunk;
      int availableSpace = currentChunk.length - chunkUsed;
      if (availableSpace >= length)
      {
         System.arraycopy(source, startOffset, currentChunk, chunkUsed, length);
         chunkUsed += length;
         return;
      }

      int remaining = length;
      if (availableSpace > 0)
      {
         System.arraycopy(source, startOffset, currentChunk, chunkUsed, availableSpace);
         startOffset += availableSpace;
         remaining -= availableSpace;
      }

      do
      {
         startNewChunk(remaining);
         int writeLength = Math.min(chunk.length, remaining);
         System.arraycopy(source, startOffset, chunk, 0, writeLength);
         chunkUsed += writeLength;
         startOffset += writeLength;
         remaining -= writeLength;
      } while (remaining > 0);
   }

   /**
    * The returned array is the cache itself, so changes to it show in later results until the text
    * next changes.
    */
   public char[] getChars()
   {
      char[] result = cachedChars;
      if (result == null)
      {
         result = buildChars();
         cachedChars = result;
      }
      return result;
   }

   /**
    * Parses without copying when the text already sits in one array (cached chars, the shared
    * window or a lone chunk); otherwise it assembles getChars first.
    */
   public BigDecimal toBigDecimal()
   {
      if (cachedChars != null)
      {
         return AudioDeviceUtils.parseBigDecimal(cachedChars);
      }
      if (bufferStart >= 0 && buffer != null)
      {
         return AudioDeviceUtils.parseBigDecimalRange(buffer, bufferStart, sharedLength);
      }
      return segmentsLength != 0 || chunk == null ?  AudioDeviceUtils.parseBigDecimal(getChars())
         :  AudioDeviceUtils.parseBigDecimalRange(chunk, 0, chunkUsed);
   }

   public double toDouble()
   {
      return AudioDeviceUtils.parseDouble(buildString());
   }

   /**
    * With negative true the first char is skipped as the sign and the result negated, so "-42"
    * gives -42. Outside shared mode, the digits must all lie in the current chunk.
    */
   public int toInt(boolean negative)
   {
      if (bufferStart >= 0 && buffer != null)
      {
         if (negative)
         {
            return -AudioDeviceUtils.parseInt(buffer, bufferStart + 1, sharedLength - 1);
         }
         return AudioDeviceUtils.parseInt(buffer, bufferStart, sharedLength);
      }
      if (negative)
      {
         return -AudioDeviceUtils.parseInt(chunk, 1, chunkUsed - 1);
      }
      return AudioDeviceUtils.parseInt(chunk, 0, chunkUsed);
   }

   /**
    * Long form of toInt, with the same sign handling and the same single-array rule.
    */
   public long toLong(boolean negative)
   {
      if (bufferStart >= 0 && buffer != null)
      {
         if (negative)
         {
            return -AudioDeviceUtils.parseLong(buffer, bufferStart + 1, sharedLength - 1);
         }
         return AudioDeviceUtils.parseLong(buffer, bufferStart, sharedLength);
      }
      if (negative)
      {
         return -AudioDeviceUtils.parseLong(chunk, 1, chunkUsed - 1);
      }
      return AudioDeviceUtils.parseLong(chunk, 0, chunkUsed);
   }

   /**
    * Caches the String; tries cachedChars, the shared window, then segments and chunk, and a lone
    * chunk needs no StringBuilder.
    */
   public String buildString()
   {
      String result = cachedString;
      if (result == null)
      {
         if (cachedChars != null)
         {
            result = new String(cachedChars);
         }
         else if (bufferStart >= 0)
         {
            if (sharedLength < 1)
            {
               cachedString = "";
               return "";
            }
            result = new String(buffer, bufferStart, sharedLength);
         }
         else
         {
            int segmentLength = segmentsLength;
            int chunkLength = chunkUsed;
            if (segmentLength == 0)
            {
               result = chunkLength != 0 ?
                  new String(chunk, 0, chunkLength) : "";
            }
            else
            {
               // The capacity is the exact total, so the builder never has to grow.
               StringBuilder stringBuilder = new StringBuilder(segmentLength + chunkLength);
               if (segments != null)
               {
                  for (int i = 0, count = segments.size(); i < count; i++)
                  {
                     char[] segment = (char[])segments.get(i);
                     stringBuilder.append(segment, 0, segment.length);
                  }
               }
               stringBuilder.append(chunk, 0, chunkUsed);
               result = stringBuilder.toString();
            }
         }
         cachedString = result;
      }
      return result;
   }

   @Override
   public String toString()
   {
      return buildString();
   }

   /**
    * With an allocator, it empties the buffer and gives the chunk back, nulling the field so this
    * object stops using the array. If the chunk is already null, nothing is reset.
    */
   public void release()
   {
      if (allocator == null)
      {
         reset();
         return;
      }
      if (chunk != null)
      {
         reset();
         char[] releasedChunk = chunk;
         chunk = null;
         allocator.releaseCharBuffer(2, releasedChunk);
      }
   }

   /**
    * Points at the caller's array without copying, so later writes to source show through until an
    * append copies the window out.
    */
   public void setShared(char[] source, int startOffset, int length)
   {
      cachedString = null;
      cachedChars = null;
      buffer = source;
      bufferStart = startOffset;
      sharedLength = length;
      if (hasSegments)
      {
         clearSegments();
      }
   }

   /**
    * Leaves shared mode and makes a copy of source from startOffset, length chars long, the only
    * text, reusing an existing chunk.
    */
   public void replaceWith(char[] source, int startOffset, int length)
   {
      buffer = null;
      bufferStart = -1;
      sharedLength = 0;
      cachedString = null;
      cachedChars = null;
      if (hasSegments)
      {
         clearSegments();
      }
      else if (chunk == null)
      {
         // Only a missing chunk is allocated, sized to the input; an existing chunk that is too
         // small is extended by appendChars with new chunks.
         chunk = allocateChars(length);
      }
      segmentsLength = 0;
      chunkUsed = 0;
      appendChars(source, startOffset, length);
   }

   /**
    * Empties the text but keeps the current chunk for reuse.
    */
   public void reset()
   {
      bufferStart = -1;
      chunkUsed = 0;
      sharedLength = 0;
      buffer = null;
      cachedString = null;
      cachedChars = null;
      if (hasSegments)
      {
         clearSegments();
      }
   }

   /**
    * Gives direct writers an empty own chunk; they record how much they wrote with setChunkUsed.
    */
   public char[] resetAndGetChunk()
   {
      bufferStart = -1;
      chunkUsed = 0;
      sharedLength = 0;
      buffer = null;
      cachedString = null;
      cachedChars = null;
      if (hasSegments)
      {
         clearSegments();
      }
      char[] result = chunk;
      if (result == null)
      {
         chunk = allocateChars(0);
         return chunk;
      }
      return result;
   }

   /**
    * Works like startNewChunk but returns the new chunk; the old chunk must be full, since its
    * whole length is counted.
    */
   public char[] growChunk()
   {
      if (segments == null)
      {
         segments = new ArrayList();
      }

      hasSegments = true;

      char[] previousChunk = chunk;
      segments.add(previousChunk);
      segmentsLength += previousChunk.length;
      chunkUsed = 0;

      int size = previousChunk.length + (previousChunk.length >> 1);

      size = size >= 1000 ? (size > 262144 ? 262144 : size) : 1000;

      chunk = newChunk(size);

      return chunk;
   }

   /**
    * Returns a chunk with at least one free slot at getChunkPosition, first copying a shared
    * window out or moving a full chunk to segments.
    */
   public char[] ensureWritable()
   {
      if (bufferStart >= 0)
      {
         prepareForAppend(1);
      }
      else
      {
         char[] currentChunk = chunk;
         if (currentChunk == null)
         {
            chunk = allocateChars(0);
         }
         else if (chunkUsed >= currentChunk.length)
         {
            startNewChunk(1);
         }
      }
      return chunk;
   }

   /**
    * Records the fill only; the caller must keep it within the chunk, and the caches are left as
    * they are.
    */
   public void setChunkUsed(int nextOffset)
   {
      chunkUsed = nextOffset;
   }

   public int getChunkPosition()
   {
      return chunkUsed;
   }

   /**
    * Returns the backing array without a copy; read length() chars from getStartOffset, since a
    * shared array or a lone chunk may be longer than the text.
    */
   public char[] getRawChars()
   {
      if (bufferStart >= 0)
      {
         return buffer;
      }

      char[] result = cachedChars;
      if (result != null)
      {
         return result;
      }

      if (cachedString != null)
      {
         return cachedChars = cachedString.toCharArray();
      }

      if (!hasSegments)
      {
         char[] currentChunk = chunk;
         return currentChunk == null ? emptyChars : currentChunk;
      }

      return getChars();
   }

   /**
    * Zero outside shared mode, because the other arrays that getRawChars returns all start at
    * their first element.
    */
   public int getStartOffset()
   {
      return bufferStart >= 0 ? bufferStart : 0;
   }

}
