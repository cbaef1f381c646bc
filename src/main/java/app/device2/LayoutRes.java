/*
 * Holds four integer resource identifiers as constants, all set once in a static initializer when
 * the class loads.
 */
package app.device2;

public abstract class LayoutRes {

    public static final int resourceIdA;
    public static final int resourceIdB;
    public static final int resourceIdC;
    public static final int resourceIdD;

    static{
        resourceIdA = 2131558495;
        resourceIdB = 2131558782;
        resourceIdC = 2131558783;
        resourceIdD = 2131558809;
    }

}
