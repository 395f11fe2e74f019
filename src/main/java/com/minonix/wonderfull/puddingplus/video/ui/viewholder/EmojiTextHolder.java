/*
 * Holds the emotion text, its circular progress button and the content layout of one item view,
 * looked up once in the constructor; a null view leaves all three fields null.
 */
package com.minonix.wonderfull.puddingplus.video.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.CircularProgressButton;

public class EmojiTextHolder {
    public View layoutContent;
    public TextView voiceText;
    public CircularProgressButton emojiTextAnim;

    public EmojiTextHolder(View view) {
        if (view != null) {
            voiceText = (TextView) view.findViewById(R.id.emotion_text);
            emojiTextAnim = (CircularProgressButton) view.findViewById(R.id.emoji_text_anim);
            layoutContent = view.findViewById(R.id.layout_content);
        }
    }

}
