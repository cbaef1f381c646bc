/*
 * Turns a version string into a Jackson Version. It splits on any of - _ . / ; : and reads the
 * first three parts as numbers, keeping a fourth part as text. Null or blank input gives the
 * unknown version.
 */
package app.text2;

import java.util.regex.Pattern;

import com.fasterxml.jackson.core.Version;

public abstract class VersionParser {
   private static final Pattern separatorPattern = Pattern.compile("[-_./;:]");

   /**
    * Reads only the leading digits and stops at the first other char, so "12rc" gives 12 and "rc1"
    * gives 0.
    */
   protected static int parseIntPart(String part) {
      int result = 0;
      int length = part.length();

      for(int i = 0; i < length; ++i) {
         char c = part.charAt(i);
         if (c > '9' || c < '0') {
            break;
         }

         result *= 10;
         result += c - 48;
      }

      return result;
   }

   /**
    * "2.13.4-SNAPSHOT" splits into 2, 13, 4 and "SNAPSHOT"; parts after the fourth are ignored,
    * and patch and volatileId go through unchanged as the last two constructor arguments.
    */
   public static Version parse(String version, String patch, String volatileId) {
      if (version != null) {
         version = version.trim();
         if (version.length() > 0) {
            String[] parts = separatorPattern.split(version);
            int major = parseIntPart(parts[0]);
            int minor = parts.length > 1 ? parseIntPart(parts[1]) : 0;
            int patchVersion = parts.length > 2 ? parseIntPart(parts[2]) : 0;
            String characteristic = null;
            if (parts.length > 3) {
               characteristic = parts[3];
            }

            return new Version(major, minor, patchVersion, characteristic, patch, volatileId);
         }
      }

      return Version.unknownVersion();
   }

   /**
    * Always throws a RuntimeException, so a call to it never returns normally.
    */
   public static final void unreachable() {
      throw new RuntimeException("Internal error: this code path should never get executed");
   }
}
