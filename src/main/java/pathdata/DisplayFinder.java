package pathdata;

/**
 * A shape's path data as a theme token takes it (MaterialToken.Builder.setPathData): the main
 * points with their weights and an optional secondary group.
 */
public class DisplayFinder {
    public int[] pointX;
    public int[] pointY;
    public float[] pointWeights;
    public int[] secondaryX;
    public int[] secondaryY;
    public float[] secondaryWeights;
}
