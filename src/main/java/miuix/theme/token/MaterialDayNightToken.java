/*
 * Pairs a day token with an optional night token and carries them through a Parcel. A leading int
 * records how many tokens follow: 0 for none, 1 for the day token only, or 2 for the day token and
 * then the night token. The Parcel constructor reads that count back and rebuilds the tokens in
 * the order writeToParcel wrote them.
 */
package miuix.theme.token;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialDayNightToken implements Parcelable {
    public static final Creator<MaterialDayNightToken> CREATOR = new Creator<MaterialDayNightToken>() {
        @Override
        public MaterialDayNightToken createFromParcel(Parcel in) {
            return new MaterialDayNightToken(in);
        }

        @Override
        public MaterialDayNightToken[] newArray(int size) {
            return new MaterialDayNightToken[size];
        }
    };
    private final MaterialToken dayToken;
    private final MaterialToken nightToken;

    public MaterialDayNightToken(Parcel src) {
        int existFlag = src.readInt();
        // Any count below 1 yields no tokens, and any count above 1 is read as two tokens, so only
        // 0, 1 and 2 map exactly to what the writer produced.
        if (existFlag < 1) {
            this.dayToken = null;
            this.nightToken = null;
        } else if (existFlag == 1) {
            this.dayToken = new MaterialToken(src);
            this.nightToken = null;
        } else {
            this.dayToken = new MaterialToken(src);
            this.nightToken = new MaterialToken(src);
        }
    }

    public MaterialDayNightToken(MaterialToken dayToken) {
        this.dayToken = dayToken;
        this.nightToken = null;
    }

    public MaterialDayNightToken(MaterialToken dayToken, MaterialToken nightToken) {
        this.dayToken = dayToken;
        this.nightToken = nightToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A count of 2 is written only when both tokens are set. When dayToken is null the count
        // is 0 and no token data follows it.
        if (this.dayToken != null && this.nightToken != null) {
            dest.writeInt(2);
            this.dayToken.writeToParcel(dest, flags);
            this.nightToken.writeToParcel(dest, flags);
        } else if (this.dayToken != null) {
            dest.writeInt(1);
            this.dayToken.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
