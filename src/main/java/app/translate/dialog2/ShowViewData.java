/*
 * Immutable pair of flags, whether to show a view and whether to animate it, with value-based
 * equality.
 */
package app.translate.dialog2;

public final class ShowViewData {
   private final boolean isShow;
   private final boolean isRunAnimator;

   public ShowViewData(boolean isShow, boolean isRunAnimator) {
      this.isShow = isShow;
      this.isRunAnimator = isRunAnimator;
   }

   public final boolean getRunAnimator() {
      return this.isRunAnimator;
   }

   public final boolean getShow() {
      return this.isShow;
   }

   @Override
   public String toString() {
      return "ShowViewData(isShow=" + this.isShow + ", isRunAnimator=" + this.isRunAnimator + ")";
   }

   @Override
   public int hashCode() {
      // Combines the two Boolean hash codes; e.g. (true, false) gives 1231 * 31 + 1237 = 39398,
      // consistent with equals comparing both flags.
      return Boolean.hashCode(this.isShow) * 31 + Boolean.hashCode(this.isRunAnimator);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowViewData)) {
         return false;
      } else {
         ShowViewData data = (ShowViewData) other;
         if (this.isShow != data.isShow) {
            return false;
         } else {
            return this.isRunAnimator == data.isRunAnimator;
         }
      }
   }
}
