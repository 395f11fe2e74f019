/*
 * Feeds a RecyclerView chat list from an in-memory list of ListContents entries, each holding a
 * message, a type, a date, a one-letter mail_sort code and a file path. getItemViewType maps the
 * mail_sort code to one of five view-type constants, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder then switches on the same code again to fill that holder, so
 * the two mappings must stay in step or a cast fails. For the text, image, voice and emotion
 * kinds, type "0" lays the row out on the left and any other type on the right. Image rows open
 * ImageViewActivity on tap, and voice rows play through the shared WVoiceRecord instance.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.ImageViewActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.DateViewHolder;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.EmotionViewHolder;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.ImageViewHolder;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.ListContents;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.RecordViewHolder;
import com.minonix.wonderfull.puddingplus.chat.ui.contents.TextViewHolder;
import com.minonix.wonderfull.puddingplus.chat.util.WVoiceRecord;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter never notifies the RecyclerView itself: add and setContentList only change the
 * backing list, so callers must call a notify method afterwards for rows to appear or update.
 */
public class ChatRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * View-type constants returned by getItemViewType and matched by onCreateViewHolder's switch;
     * they must stay distinct, and DATE also serves as the fallback for any mail_sort code not
     * listed.
     */
    public static final int IMAGE = 1;
    public static final int RECORD = 2;
    public static final int DATE = 3;
    public static final int EMOTION = 4;
    public static final int TEXT = 0;
    public static final int isPlaying = 1;
    public static final int isStop = 0;
    private static String logTag = "SamPark";
    private static String className = ChatRecyclerViewAdapter.class.getName();
    /**
     * Set from the parent in each onCreateViewHolder call, so binding and the click listeners rely
     * on at least one holder having been created first; it is null until then.
     */
    Context context;
    String pendingMsg = null;
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm");
    private List<SeniorInfo> seniorList=new ArrayList<SeniorInfo>();
    /**
     * Backing list for every position: getItemCount, getItemViewType and onBindViewHolder all
     * index into it, and setContentList replaces it wholesale.
     */
    private ArrayList<ListContents> contentList = new ArrayList<ListContents>();

    static String getLogTag() {
        return logTag;
    }

    public ChatRecyclerViewAdapter() {
        Log.d(logTag + ":::" + className, "start : ");
    }

    public ArrayList<ListContents> getContentList() {
        return contentList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up here
     * once the adapter is notified.
     */
    public void setContentList(ArrayList<ListContents> contentList) {
        this.contentList = contentList;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares mail_sort with "T", "I", "R" and "E" in turn, and any other code falls through
        // to DATE. For example, "R" fails the first two tests and yields RECORD (2), while "D" or
        // "X" yields DATE (3). A null mail_sort throws here.
        return contentList.get(position).getMail_sort().equals("T") ? TEXT :
                contentList.get(position).getMail_sort().equals("I") ? IMAGE :
                        contentList.get(position).getMail_sort().equals("R") ? RECORD :
                                contentList.get(position).getMail_sort().equals("E") ? EMOTION : DATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the parent's context so later binds and taps can load resources and start
        // activities; inflating from it also applies the parent's theme.
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // Only the five constants are handled and any other viewType returns null, but
        // getItemViewType never produces another value.
        switch (viewType) {
            case TEXT:
                view = LayoutInflater.from(context).inflate(R.layout.item_dasom_text, parent, false);
                holder = new TextViewHolder(view);        // ViewHolder 생성
                break;
            case IMAGE:
                view = LayoutInflater.from(context).inflate(R.layout.item_dasom_image, parent, false);
                holder = new ImageViewHolder(view);        // ViewHolder 생성
                break;
            case RECORD:
                view = LayoutInflater.from(context).inflate(R.layout.item_dasom_record, parent, false);
                holder = new RecordViewHolder(view);        // ViewHolder 생성
                break;
            case EMOTION:
                view = LayoutInflater.from(context).inflate(R.layout.item_dasom_emotion, parent, false);
                holder = new EmotionViewHolder(view);        // ViewHolder 생성
                break;
            case DATE:
                view = LayoutInflater.from(context).inflate(R.layout.item_dasom_date, parent, false);
                holder = new DateViewHolder(view);        // ViewHolder 생성
                break;
        }
        return holder;
    }

    /**
     * adapter add method
     *
     * @param msg
     * @param type
     * @param date
     * @param mail_sort
     * @param file
     */
    public void add(String msg, String type, String date, String mail_sort, String file) {
        // Logs the list size before the add, which is the index the new entry will take.
        Log.d(logTag + ":::add :", contentList.size() + ", " + msg + " , " + type + " , " + date + " , " + mail_sort + " , " + file);
        // Appends at the end without a notify call, so the caller must follow with
        // notifyItemInserted or similar.
        contentList.add(new ListContents(msg, type, date, mail_sort, file));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.d(logTag, "onBindViewHolder : " + position);

        // Switches on the same mail_sort code that getItemViewType used, so each cast below
        // matches the holder onCreateViewHolder built. An unknown code reaches default and leaves
        // the date holder untouched.
        switch (contentList.get(position).getMail_sort()) {
            case "T":

                TextViewHolder textViewHolder = (TextViewHolder) holder;
                // Type "0" text rows are collapsed: the text, name and photo are all hidden, and
                // the layout fills the width with no margins and left gravity.
                if (contentList.get(position).getType().equals("0")) {
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textViewHolder.layout.setLayoutParams(lllp);
                    textViewHolder.layout.setGravity(Gravity.LEFT);
                    textViewHolder.nameText.setVisibility(View.GONE);
                    textViewHolder.text.setVisibility(View.GONE);
                    textViewHolder.photo.setVisibility(View.GONE);

                } else {
                    // Any other type becomes a right-aligned bubble with only the text visible and
                    // the date placed in the left-side field next to it.
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are raw pixels, unlike the density-scaled padding computed
                    // below.
                    lllp.setMargins(0, 10, 30, 0);
                    textViewHolder.layout.setLayoutParams(lllp);
                    textViewHolder.layout.setGravity(Gravity.RIGHT);
                    textViewHolder.text.setVisibility(View.VISIBLE);
                    textViewHolder.nameText.setVisibility(View.GONE);
                    textViewHolder.photo.setVisibility(View.GONE);

                    textViewHolder.dateRightText.setVisibility(View.GONE);
                    textViewHolder.dateLeftText.setText(contentList.get(position).getDate());

                    final float scale = context.getResources().getDisplayMetrics().density;
                    int pixels = (int) (10 * scale + 0.5f);    // 10dp를 화면 밀도에 맞는 px로 변환
                    // Same rounding for 5dp. On a density-2.0 screen, 10dp gives (int)(20 + 0.5) =
                    // 20px and 5dp gives 10px, so the padding is 20px at the sides and 10px at the
                    // top and bottom.
                    int pixels2 = (int) (5 * scale + 0.5f);

                    textViewHolder.text.setPadding(pixels, pixels2, pixels, pixels2);
                    String text2 = contentList.get(position).getMsg();
                    textViewHolder.text.setText(contentList.get(position).getMsg());
                }
                break;
            case "I":
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // The sender name comes from the first senior stored for the current master
                // account, with a fixed label when that list is empty. SharedPrefManager is
                // queried again at each use rather than once per bind.
                if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() == 0) {
                    imageViewHolder.nameText.setText("부모님");
                } else {
                    imageViewHolder.nameText.setText(SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getName());
                }
                // Type "0" image rows sit on the left with name, photo and the right-side date,
                // while others sit on the right with only the left-side date.
                if (contentList.get(position).getType().equals("0")) {

                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lllp.setMargins(30, 10, 0, 0);
                    imageViewHolder.layout.setLayoutParams(lllp);
                    imageViewHolder.dateRightText.setVisibility(View.VISIBLE);
                    imageViewHolder.dateLeftText.setVisibility(View.GONE);
                    imageViewHolder.layout.setGravity(Gravity.LEFT);
                    imageViewHolder.nameText.setVisibility(View.VISIBLE);
                    imageViewHolder.photo.setVisibility(View.VISIBLE);
                    // The photo loads from the first senior's img value. An empty img and an empty
                    // senior list both fall back to default_img_2.
                    if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() > 0) {
                        if (!SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg().isEmpty()) {
                            Picasso.with(context).load(SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg()).fit().into(imageViewHolder.photo);
                        } else {
                            Picasso.with(context).load(R.drawable.default_img_2).fit().into(imageViewHolder.photo);
                        }
                    } else {
                        Picasso.with(context).load(R.drawable.default_img_2).fit().into(imageViewHolder.photo);
                    }
                } else {
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lllp.setMargins(0, 10, 30, 0);
                    imageViewHolder.layout.setLayoutParams(lllp);
                    imageViewHolder.layout.setGravity(Gravity.RIGHT);
                    imageViewHolder.nameText.setVisibility(View.GONE);
                    imageViewHolder.photo.setVisibility(View.GONE);
                    imageViewHolder.dateRightText.setVisibility(View.GONE);
                    imageViewHolder.dateLeftText.setVisibility(View.VISIBLE);
                    // Loads the photo by the same rule as the left branch, even though the photo
                    // view is hidden on this side.
                    if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() > 0) {
                        if (!SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg().isEmpty()) {
                            Picasso.with(context).load(SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg()).fit().into(imageViewHolder.photo);
                        } else {
                            Picasso.with(context).load(R.drawable.default_img_2).fit().into(imageViewHolder.photo);
                        }
                    } else {
                        Picasso.with(context).load(R.drawable.default_img_2).fit().into(imageViewHolder.photo);
                    }

                }
                // Both date fields get the same text, and the visibility set above decides which
                // one shows.
                imageViewHolder.dateRightText.setText(contentList.get(position).getDate());
                imageViewHolder.dateLeftText.setText(contentList.get(position).getDate());
                // On tap, reads the entry at the bound position and passes its file path to
                // ImageViewActivity as the "imageUri" extra.
                imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("imageUri", contentList.get(position).getFile());
                        context.startActivity(intent);
                    }
                });
                // Any path containing "http" anywhere is loaded through Glide. Anything else is
                // decoded as a local file on the UI thread; decodeFile returns null for an
                // unreadable file, which leaves the view empty.
                if (contentList.get(position).getFile().contains("http")) {
                    Glide.with(context).load(contentList.get(position).getFile()).into(imageViewHolder.imageView);
                } else {
                    imageViewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(contentList.get(position).getFile()));
                }
                break;
            case "R":
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;

                // Name and photo follow the same senior-list rules as image rows and are set
                // before the side branch.
                if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() == 0) {
                    recordViewHolder.nameText.setText("부모님");
                } else {
                    recordViewHolder.nameText.setText(SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getName());
                }

                // Sets the default voice bubble first. The right-side branch overrides it with
                // chatbox_voice_2, so both sides leave a defined background on a reused holder.
                recordViewHolder.imageTalk.setBackgroundResource(R.drawable.chatbox_voice);

                if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() > 0) {
                    if (!SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg().isEmpty()) {
                        Picasso.with(context).load(SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getImg()).fit().into(recordViewHolder.photo);
                    } else {
                        Picasso.with(context).load(R.drawable.default_img_2).fit().into(recordViewHolder.photo);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.default_img_2).fit().into(recordViewHolder.photo);
                }
                // Unlike text and image rows, the voice row wraps its content and is pinned with
                // ALIGN_PARENT_START or ALIGN_PARENT_END instead of filling the width.
                if (contentList.get(position).getType().equals("0")) {
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lllp.setMargins(30, 10, 0, 0);
                    lllp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    recordViewHolder.layout.setLayoutParams(lllp);
                    recordViewHolder.dateRightText.setVisibility(View.VISIBLE);
                    recordViewHolder.dateLeftText.setVisibility(View.GONE);
                    recordViewHolder.layout.setGravity(Gravity.LEFT);
                    recordViewHolder.nameText.setVisibility(View.VISIBLE);
                    recordViewHolder.photo.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lllp.setMargins(0, 10, 30, 0);
                    lllp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    recordViewHolder.layout.setLayoutParams(lllp);
                    recordViewHolder.dateRightText.setVisibility(View.GONE);
                    recordViewHolder.dateLeftText.setVisibility(View.VISIBLE);
                    recordViewHolder.nameText.setVisibility(View.GONE);
                    recordViewHolder.photo.setVisibility(View.GONE);
                    recordViewHolder.imageTalk.setBackgroundResource(R.drawable.chatbox_voice_2);
                }
                recordViewHolder.dateLeftText.setText(contentList.get(position).getDate());
                recordViewHolder.dateRightText.setText(contentList.get(position).getDate());

                // Copied into a final local so the anonymous listener can update the play icon of
                // this holder.
                final ImageView imagePlay = recordViewHolder.imagePlay;
                // A tap first shows the stop icon. It then either pauses whatever clip is playing
                // and switches the icon back to play, or starts this entry's file.
                recordViewHolder.imageTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(logTag, "imageTalk :: onClick" + contentList.get(position).getFile());
                        imagePlay.setBackgroundResource(R.drawable.btn_rec_stop);

                        // When WVoiceRecord has no instance, the tap only changes the icon.
                        if (WVoiceRecord.getInstance() != null) {
                            // The player is gone after a replay was stopped; a tap then starts this clip.
                            if (WVoiceRecord.getInstance().player != null && WVoiceRecord.getInstance().player.isPlaying()) {
                                WVoiceRecord.getInstance().player.pause();
                                Log.d(className, "imageTalk :: pause");
                                imagePlay.setBackgroundResource(R.drawable.btn_play);
                            } else
                                WVoiceRecord.getInstance().playTalkStart(contentList.get(position).getFile());

                            // Registered after every tap on whatever player WVoiceRecord holds at
                            // that moment, so this row's icon returns to play when that clip
                            // finishes. It needs the player to be non-null after the branch above.
                            WVoiceRecord.getInstance().player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Log.d(className, "imageTalk :: onClick 끝");
                                    imagePlay.setBackgroundResource(R.drawable.btn_play);
                                }
                            });
                        }

                    }
                });

                break;

            case "D":
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                // Date dividers show their label and both side lines for types "2" and "0". Any
                // other type hides all three, leaving an empty row.
                if (contentList.get(position).getType().equals("2") || contentList.get(position).getType().equals("0")) {
                    dateViewHolder.dateText.setText(contentList.get(position).getDate());
                    dateViewHolder.dateText.setVisibility(View.VISIBLE);
                    dateViewHolder.viewLeft.setVisibility(View.VISIBLE);
                    dateViewHolder.viewRight.setVisibility(View.VISIBLE);
                } else {
                    dateViewHolder.dateText.setVisibility(View.GONE);
                    dateViewHolder.viewLeft.setVisibility(View.GONE);
                    dateViewHolder.viewRight.setVisibility(View.GONE);
                }


                break;

            case "E":
                EmotionViewHolder textViewHolder2 = (EmotionViewHolder) holder;
                // Type "0" emotion rows are collapsed the same way as type "0" text rows.
                if (contentList.get(position).getType().equals("0")) {
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textViewHolder2.layout.setLayoutParams(lllp);
                    textViewHolder2.layout.setGravity(Gravity.LEFT);
                    textViewHolder2.nameText.setVisibility(View.GONE);
                    textViewHolder2.text.setVisibility(View.GONE);
                    textViewHolder2.photo.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams lllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lllp.setMargins(0, 10, 30, 0);
                    textViewHolder2.layout.setLayoutParams(lllp);
                    textViewHolder2.layout.setGravity(Gravity.RIGHT);
                    textViewHolder2.text.setVisibility(View.VISIBLE);
                    textViewHolder2.nameText.setVisibility(View.GONE);
                    textViewHolder2.photo.setVisibility(View.GONE);
                    textViewHolder2.dateRightText.setVisibility(View.GONE);
                    textViewHolder2.dateLeftText.setText(contentList.get(position).getDate());

                    // Same dp-to-pixel padding as text rows.
                    final float scale = context.getResources().getDisplayMetrics().density;
                    int pixels = (int) (10 * scale + 0.5f);    // 10dp를 화면 밀도에 맞는 px로 변환
                    int pixels2 = (int) (5 * scale + 0.5f);

                    textViewHolder2.text.setPadding(pixels, pixels2, pixels, pixels2);
                    // The message acts as a sticker key. The keys kiss, flower, birthday, like
                    // (icon_love), candy (icon_sugar) and goodnight each replace the bubble
                    // background with an icon and clear the text; any other key shows as plain
                    // text.
                    String text2 = contentList.get(position).getMsg();
                    if(text2.equals("kiss")){
                        textViewHolder2.text.setBackgroundResource(R.drawable.icon_kiss);
                        textViewHolder2.text.setText("");
                    }else if(text2.equals("flower")){
                        textViewHolder2.text.setBackgroundResource(R.drawable.icon_flower);
                        textViewHolder2.text.setText("");
                    }else if(text2.equals("birthday")){
                        textViewHolder2.text.setBackgroundResource(R.drawable.icon_birthday);
                        textViewHolder2.text.setText("");
                    }else if(text2.equals("like")){
                        textViewHolder2.text.setBackgroundResource(R.drawable.icon_love);
                        textViewHolder2.text.setText("");
                    }else if(text2.equals("candy")){
                        textViewHolder2.text.setBackgroundResource(R.drawable.icon_sugar);
                        textViewHolder2.text.setText("");
                    }else if(text2.equals("goodnight")){
                        textViewHolder2.text.setBackgroundResource(R.drawable.icon_night);
                        textViewHolder2.text.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, date rows included, so adapter positions match contentList indices
        // one to one.
        return contentList.size();
    }
}
