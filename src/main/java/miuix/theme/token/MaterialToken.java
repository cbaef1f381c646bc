/*
 * Describes one style token: an int kind, a name and a variant, plus five optional sections. The
 * sections are main points, secondary points, shape, text style and a run of 21 curve floats, and
 * each counts as present only when its int flag is above zero. The Parcel constructor and
 * writeToParcel walk these sections in the same fixed order, writing each flag before its data, so
 * the two must always be changed together. Builder creates a token through the private kind-only
 * constructor. Each setter fills one section and sets its flag to 1, and build hands back that
 * same instance.
 */
package miuix.theme.token;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import pathdata.DisplayFinder;

import java.util.ArrayList;

public class MaterialToken implements Parcelable {
    public static final Creator<MaterialToken> CREATOR = new Creator<MaterialToken>() {
        @Override
        public MaterialToken createFromParcel(Parcel src) {
            return new MaterialToken(src);
        }

        @Override
        public MaterialToken[] newArray(int size) {
            return new MaterialToken[size];
        }
    };
    /**
     * Set once by a constructor, and it is the first int written to and read from the parcel.
     */
    public final int kind;
    public String name;
    public String variant;
    /**
     * Presence flags like this one are stored exactly as read, so any positive value counts as
     * present and zero or a negative value counts as absent. The matching arrays or values are
     * meaningful only when the flag is positive.
     */
    public int hasPoints = 0;
    public int[] pointX;
    public int[] pointY;
    public float[] pointWeights;
    /**
     * Nested inside the points section: it is written and read only when hasPoints is positive, so
     * a parceled copy of a token without points keeps 0 here.
     */
    public int hasSecondary = 0;
    public int[] secondaryX;
    public int[] secondaryY;
    public float[] secondaryWeights;
    public int hasShape = 0;
    public int shapeType;
    public int shapeCount;
    public int shapeMode;
    public int shapeRadius;
    public int shapeExtra;
    public float[] shapeWeights;
    public int hasTextStyle = 0;
    public int fontStyle;
    /**
     * Text values default to zero sizes and full alpha 1.0, so a token without a text style keeps
     * these values on both sides of a parcel.
     */
    public float textSize = 0.0f;
    public float lineHeight = 0.0f;
    public float letterSpacing = 0.0f;
    public float alpha = 1.0f;
    /**
     * The curve section is exactly 21 floats, curve0 through curve20. They are written and read in
     * that order with no count in front.
     */
    public int hasCurve = 0;
    public float curve0 = 0.0f;
    public float curve1 = 0.0f;
    public float curve2 = 0.0f;
    public float curve3 = 0.0f;
    public float curve4 = 0.0f;
    public float curve5 = 0.0f;
    public float curve6 = 0.0f;
    public float curve7 = 0.0f;
    public float curve8 = 0.0f;
    public float curve9 = 0.0f;
    public float curve10 = 0.0f;
    public float curve11 = 0.0f;
    public float curve12 = 0.0f;
    public float curve13 = 0.0f;
    public float curve14 = 0.0f;
    public float curve15 = 0.0f;
    public float curve16 = 0.0f;
    public float curve17 = 0.0f;
    public float curve18 = 0.0f;
    public float curve19 = 0.0f;
    public float curve20 = 0.0f;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering one read shifts every later value. Each array has an int count in front of it. A
     * count of zero or less leaves the array null and reads no array data, which matches the
     * writer: it writes a 0 count and no array when data is missing.
     */
    public MaterialToken(Parcel src) {
        this.kind = src.readInt();
        this.name = src.readString();
        this.variant = src.readString();
        int readInt = src.readInt();
        this.hasPoints = readInt;
        if (readInt > 0) {
            // The count sizes the array before readIntArray fills it, so the count and the array
            // written after it must agree in length.
            int tempSize = src.readInt();
            if (tempSize > 0) {
                int[] iArr = new int[tempSize];
                this.pointX = iArr;
                src.readIntArray(iArr);
            }
            int tempSize2 = src.readInt();
            if (tempSize2 > 0) {
                int[] iArr2 = new int[tempSize2];
                this.pointY = iArr2;
                src.readIntArray(iArr2);
            }
            int tempSize3 = src.readInt();
            if (tempSize3 > 0) {
                float[] fArr = new float[tempSize3];
                this.pointWeights = fArr;
                src.readFloatArray(fArr);
            }
            // Read only inside the points branch, mirroring the writer, which emits this flag only
            // when hasPoints is positive.
            int readInt2 = src.readInt();
            this.hasSecondary = readInt2;
            if (readInt2 > 0) {
                int tempSize4 = src.readInt();
                if (tempSize4 > 0) {
                    int[] iArr3 = new int[tempSize4];
                    this.secondaryX = iArr3;
                    src.readIntArray(iArr3);
                }
                int tempSize5 = src.readInt();
                if (tempSize5 > 0) {
                    int[] iArr4 = new int[tempSize5];
                    this.secondaryY = iArr4;
                    src.readIntArray(iArr4);
                }
                int tempSize6 = src.readInt();
                if (tempSize6 > 0) {
                    float[] fArr2 = new float[tempSize6];
                    this.secondaryWeights = fArr2;
                    src.readFloatArray(fArr2);
                }
            }
        }
        int readInt3 = src.readInt();
        this.hasShape = readInt3;
        if (readInt3 > 0) {
            this.shapeType = src.readInt();
            this.shapeCount = src.readInt();
            this.shapeMode = src.readInt();
            this.shapeRadius = src.readInt();
            this.shapeExtra = src.readInt();
            // Unlike the point arrays, shapeWeights is set back to null explicitly when the count
            // is not positive.
            int tempSize7 = src.readInt();
            if (tempSize7 > 0) {
                float[] fArr3 = new float[tempSize7];
                this.shapeWeights = fArr3;
                src.readFloatArray(fArr3);
            } else {
                this.shapeWeights = null;
            }
        }
        int readInt4 = src.readInt();
        this.hasTextStyle = readInt4;
        if (readInt4 > 0) {
            this.fontStyle = src.readInt();
            this.textSize = src.readFloat();
            this.lineHeight = src.readFloat();
            this.letterSpacing = src.readFloat();
            this.alpha = src.readFloat();
        }
        int readInt5 = src.readInt();
        this.hasCurve = readInt5;
        if (readInt5 > 0) {
            this.curve0 = src.readFloat();
            this.curve1 = src.readFloat();
            this.curve2 = src.readFloat();
            this.curve3 = src.readFloat();
            this.curve4 = src.readFloat();
            this.curve5 = src.readFloat();
            this.curve6 = src.readFloat();
            this.curve7 = src.readFloat();
            this.curve8 = src.readFloat();
            this.curve9 = src.readFloat();
            this.curve10 = src.readFloat();
            this.curve11 = src.readFloat();
            this.curve12 = src.readFloat();
            this.curve13 = src.readFloat();
            this.curve14 = src.readFloat();
            this.curve15 = src.readFloat();
            this.curve16 = src.readFloat();
            this.curve17 = src.readFloat();
            this.curve18 = src.readFloat();
            this.curve19 = src.readFloat();
            this.curve20 = src.readFloat();
        }
    }

    /**
     * Private, so tokens not rebuilt from a parcel come only from Builder. Every section flag
     * starts at 0.
     */
    private MaterialToken(int kind) {
        this.kind = kind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Example: name "card" with an empty variant gives "card", and variant "dark" gives
        // "card_dark". An empty name falls back to a placeholder followed by the hex hash code.
        if (TextUtils.isEmpty(name)) {
            return "{no token name}@" + Integer.toHexString(hashCode());
        }
        if (TextUtils.isEmpty(variant)) {
            return name;
        }
        return name + "_" + variant;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.kind);
        // A null name or variant is written as an empty string, so the copy read back from the
        // parcel holds "" where the original held null.
        dest.writeString(TextUtils.isEmpty(this.name) ? "" : this.name);
        dest.writeString(TextUtils.isEmpty(this.variant) ? "" : this.variant);
        dest.writeInt(this.hasPoints);
        if (this.hasPoints > 0) {
            int[] iArr = this.pointX;
            // Points are written only when both coordinate arrays are non-empty. Otherwise three
            // zero counts stand in for X, Y and the weights, so the reader still consumes three
            // ints. Example: pointX and pointY of length 3 with null weights write 3, the X array,
            // 3, the Y array, then 0.
            if (iArr != null && iArr.length > 0 && this.pointY != null && this.pointY.length > 0) {
                dest.writeInt(iArr.length);
                dest.writeIntArray(this.pointX);
                dest.writeInt(this.pointY.length);
                dest.writeIntArray(this.pointY);
                if (this.pointWeights != null) {
                    dest.writeInt(this.pointWeights.length);
                    // A weights array of length 0 writes only its 0 count and no array data, and
                    // the reader skips it the same way.
                    if (this.pointWeights.length > 0) {
                        dest.writeFloatArray(this.pointWeights);
                    }
                } else {
                    dest.writeInt(0);
                }
            } else {
                dest.writeInt(0);
                dest.writeInt(0);
                dest.writeInt(0);
            }
            // The secondary block uses the same count-then-array rule as the main points,
            // including the three zero counts when either coordinate array is empty.
            dest.writeInt(this.hasSecondary);
            if (this.hasSecondary > 0) {
                int[] iArr2 = this.secondaryX;
                if (iArr2 != null && iArr2.length > 0 && this.secondaryY != null && this.secondaryY.length > 0) {
                    dest.writeInt(iArr2.length);
                    dest.writeIntArray(this.secondaryX);
                    dest.writeInt(this.secondaryY.length);
                    dest.writeIntArray(this.secondaryY);
                    if (this.secondaryWeights != null) {
                        dest.writeInt(this.secondaryWeights.length);
                        if (this.secondaryWeights.length > 0) {
                            dest.writeFloatArray(this.secondaryWeights);
                        }
                    } else {
                        dest.writeInt(0);
                    }
                } else {
                    dest.writeInt(0);
                    dest.writeInt(0);
                    dest.writeInt(0);
                }
            }
        }
        // Worked layout for a token built with only setSimpleShape(8): after the two strings come
        // 0 for points, then the shape flag 1, then the shape values 1, 1, 0, 8, 0, then 0 for the
        // null shape weights, then 0 for text style and 0 for curve.
        dest.writeInt(this.hasShape);
        if (this.hasShape > 0) {
            dest.writeInt(this.shapeType);
            dest.writeInt(this.shapeCount);
            dest.writeInt(this.shapeMode);
            dest.writeInt(this.shapeRadius);
            dest.writeInt(this.shapeExtra);
            if (this.shapeWeights != null) {
                dest.writeInt(this.shapeWeights.length);
                if (this.shapeWeights.length > 0) {
                    dest.writeFloatArray(this.shapeWeights);
                }
            } else {
                dest.writeInt(0);
            }
        }
        dest.writeInt(this.hasTextStyle);
        if (this.hasTextStyle > 0) {
            dest.writeInt(this.fontStyle);
            dest.writeFloat(this.textSize);
            dest.writeFloat(this.lineHeight);
            dest.writeFloat(this.letterSpacing);
            dest.writeFloat(this.alpha);
        }
        dest.writeInt(this.hasCurve);
        if (this.hasCurve > 0) {
            dest.writeFloat(this.curve0);
            dest.writeFloat(this.curve1);
            dest.writeFloat(this.curve2);
            dest.writeFloat(this.curve3);
            dest.writeFloat(this.curve4);
            dest.writeFloat(this.curve5);
            dest.writeFloat(this.curve6);
            dest.writeFloat(this.curve7);
            dest.writeFloat(this.curve8);
            dest.writeFloat(this.curve9);
            dest.writeFloat(this.curve10);
            dest.writeFloat(this.curve11);
            dest.writeFloat(this.curve12);
            dest.writeFloat(this.curve13);
            dest.writeFloat(this.curve14);
            dest.writeFloat(this.curve15);
            dest.writeFloat(this.curve16);
            dest.writeFloat(this.curve17);
            dest.writeFloat(this.curve18);
            dest.writeFloat(this.curve19);
            dest.writeFloat(this.curve20);
        }
    }

    /**
     * Mutates one token across all calls. build returns it without a copy, so setter calls made
     * after build still change a token that was already returned.
     */
    public static class Builder {
        private MaterialToken token;

        public Builder(int kind) {
            this.token = new MaterialToken(kind);
        }

        public Builder(int kind, String token, String variant) {
            this.token = new MaterialToken(kind);
            setName(token, variant);
        }

        public MaterialToken build() {
            return this.token;
        }

        /**
         * Leaves shapeExtra and shapeWeights untouched. No Builder method sets them, so built
         * tokens carry 0 and null there.
         */
        public Builder setShape(int type, int count, int mode, int radius) {
            this.token.hasShape = 1;
            this.token.shapeType = type;
            this.token.shapeCount = count;
            this.token.shapeMode = mode;
            this.token.shapeRadius = radius;
            return this;
        }

        /**
         * A null pathData leaves the token unchanged. The arrays are stored as references, so
         * later changes to them through pathData show in the token. Secondary data is taken only
         * when secondaryX is non-null, and then secondaryY and secondaryWeights are assigned as
         * they are, even if null.
         */
        public Builder setPathData(DisplayFinder pathData) {
            if (pathData != null) {
                this.token.hasPoints = 1;
                this.token.pointX = pathData.pointX;
                this.token.pointY = pathData.pointY;
                this.token.pointWeights = pathData.pointWeights;
                if (pathData.secondaryX != null) {
                    this.token.hasSecondary = 1;
                    this.token.secondaryX = pathData.secondaryX;
                    this.token.secondaryY = pathData.secondaryY;
                    this.token.secondaryWeights = pathData.secondaryWeights;
                } else {
                    this.token.hasSecondary = 0;
                }
            }
            return this;
        }

        /**
         * Same as setPointLists with no second list, so hasSecondary and the secondary arrays keep
         * whatever they held before.
         */
        public Builder setPoints(ArrayList<Point> points) {
            return setPointLists(points, null);
        }

        /**
         * A null points list leaves the token unchanged, and points2 is then ignored too.
         * pointWeights is never touched here.
         */
        public Builder setPointLists(ArrayList<Point> points, ArrayList<Point> points2) {
            if (points != null) {
                this.token.hasPoints = 1;
                this.token.pointX = new int[points.size()];
                this.token.pointY = new int[points.size()];
                int num = 0;
                int k = 0;
                int j = 0;
                // num, k and j advance together, so each point lands at its own index. Example:
                // points (1,2) and (3,4) give pointX {1,3} and pointY {2,4}.
                while (j < points.size()) {
                    int i = j + 1;
                    Point pt = points.get(j);
                    this.token.pointX[num] = pt.x;
                    this.token.pointY[k] = pt.y;
                    num++;
                    k++;
                    j = i;
                }
                // When points2 is null, hasSecondary and the secondary arrays keep their earlier
                // values.
                if (points2 != null) {
                    this.token.hasSecondary = 1;
                    this.token.secondaryX = new int[points2.size()];
                    this.token.secondaryY = new int[points2.size()];
                    int num2 = 0;
                    int k2 = 0;
                    for (int i2 = 0; i2 < points2.size(); i2++) {
                        Point pt2 = points2.get(i2);
                        this.token.secondaryX[num2] = pt2.x;
                        this.token.secondaryY[k2] = pt2.y;
                        num2++;
                        k2++;
                    }
                }
            }
            return this;
        }

        /**
         * Same effect as setShape(1, 1, 0, radius).
         */
        public Builder setSimpleShape(int radius) {
            this.token.hasShape = 1;
            this.token.shapeType = 1;
            this.token.shapeCount = 1;
            this.token.shapeMode = 0;
            this.token.shapeRadius = radius;
            return this;
        }

        /**
         * Setting the flag makes all five values get parceled. That includes alpha, which
         * otherwise stays at its default of 1.0.
         */
        public Builder setTextStyle(int fontStyle, float textSize, float lineHeight, float letterSpace, float alpha) {
            this.token.hasTextStyle = 1;
            this.token.fontStyle = fontStyle;
            this.token.textSize = textSize;
            this.token.lineHeight = lineHeight;
            this.token.letterSpacing = letterSpace;
            this.token.alpha = alpha;
            return this;
        }

        /**
         * Null arguments become empty strings, and the constructor that takes a name routes
         * through here as well.
         */
        public Builder setName(String token, String variant) {
            this.token.name = token == null ? "" : token;
            this.token.variant = variant == null ? "" : variant;
            return this;
        }
    }
}
