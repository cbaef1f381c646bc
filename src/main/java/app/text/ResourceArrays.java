/*
 * Gives per-Context access to a fixed set of string-array resources. Instances can't be built
 * directly because the constructor is private; getInstance hands them out through a static
 * ObjectPool built on first use. The pool's create hook builds an instance from the Context, and
 * its update hook re-reads Resources from the Context passed in. Every getter then reads from the
 * Resources stored last.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import res.ResourceIds;
import util.ObjectPool;

public class ResourceArrays {
  /**
   * Replaced by updateResources, so it reflects the Context given to the most recent create or
   * update.
   */
  private Resources resources;

  private ResourceArrays(Context context) {
    resources = context.getResources();
  }

  /**
   * Built on the first getInstance call and reused for all later calls.
   */
  private static ObjectPool sFactory;

  public static ResourceArrays getInstance(Context context) {
    if(sFactory == null) {
      sFactory = new ObjectPool<ResourceArrays>() {
        @Override
        protected void update(ResourceArrays object, Object param) {
          // Runs the base update before swapping in the new Context's Resources.
          super.update(object, param);
          object.updateResources((Context)param);
        }

        @Override
        protected ResourceArrays create(Object param) {
          return new ResourceArrays((Context)param);
        }
      };
    }
    return (ResourceArrays)sFactory.get(context);
  }

  private void updateResources(Context context) {
    resources = context.getResources();
  }

  public String[] getStringArrayB() {
    return resources.getStringArray(ResourceIds.array_b);
  }

  public String[] getStringArrayC() {
    return resources.getStringArray(ResourceIds.array_c);
  }

  public String[] getStringArrayD() {
    return resources.getStringArray(ResourceIds.array_d);
  }

  public String[] getStringArrayE() {
    return resources.getStringArray(ResourceIds.array_e);
  }

  public String[] getStringArrayF() {
    return resources.getStringArray(ResourceIds.array_f);
  }

  public String[] getStringArrayG() {
    return resources.getStringArray(ResourceIds.array_g);
  }

  public String[] getStringArrayH() {
    return resources.getStringArray(ResourceIds.array_h);
  }

  public String[] getStringArrayI() {
    return resources.getStringArray(ResourceIds.array_i);
  }

  public String[] getStringArrayJ() {
    return resources.getStringArray(ResourceIds.array_j);
  }

  public String[] getStringArrayK() {
    return resources.getStringArray(ResourceIds.array_k);
  }

  /**
   * Uses the JVM default locale, not the locale of the held Resources.
   */
  public Locale getLocale() {
    return Locale.getDefault();
  }

  public String[] getStringArrayM() {
    return resources.getStringArray(ResourceIds.array_m);
  }

  public String[] getStringArrayO() {
    return resources.getStringArray(ResourceIds.array_o);
  }

  public String[] getStringArrayP() {
    return resources.getStringArray(ResourceIds.array_p);
  }

  public String[] getStringArrayQ() {
    return resources.getStringArray(ResourceIds.array_q);
  }

  public String[] getStringArrayR() {
    return resources.getStringArray(ResourceIds.array_r);
  }

  public String[] getStringArrayS() {
    return resources.getStringArray(ResourceIds.array_s);
  }

  public String[] getStringArrayT() {
    return resources.getStringArray(ResourceIds.array_t);
  }
}
