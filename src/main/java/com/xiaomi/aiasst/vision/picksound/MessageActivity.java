package com.xiaomi.aiasst.vision.picksound;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The full-screen page of live subtitles, opened from the subtitle window's enlarge button and
 * from the helper's full-screen entries (extras "from" and "position", the list position to
 * show). Its page, MessageFragment, is not in the build yet: the page stays empty until it is.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
