/*
 * Keeps one process-wide registry of soft references to CharAllocator objects, so the collector
 * may reclaim them under memory pressure. Each register call wraps the object in a SoftReference
 * tied to a shared queue and stores it as a key in a concurrent map. It then drains the queue,
 * which removes the entries whose referents have been cleared.
 */
package app.text2;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SoftReferenceCache
{
   private final Object lock;
   private final Map references;
   private final ReferenceQueue referenceQueue;

   SoftReferenceCache()
   {
      lock = new Object();
      references = new ConcurrentHashMap();
      referenceQueue = new ReferenceQueue();
   }

   public static SoftReferenceCache getInstance()
   {
      return SingletonHolder.INSTANCE;
   }

   private void expungeStaleReferences()
   {
      while (true)
      {
         SoftReference staleReference = (SoftReference)referenceQueue.poll();
         if (staleReference == null)
         {
            break;
         }
         references.remove(staleReference);
      }
   }

   public SoftReference register(CharAllocator obj)
   {
      SoftReference softReference = new SoftReference(obj,
         referenceQueue);
      references.put(softReference, Boolean.TRUE);
      expungeStaleReferences();
      return softReference;
   }

   /**
    * Lazy holder: INSTANCE is built on the first getInstance call, and class initialization makes
    * that happen once.
    */
   private static abstract class SingletonHolder
   {
      static final SoftReferenceCache INSTANCE = new SoftReferenceCache();
   }
}
