package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.chat.model.TalkInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Groups talks into one section per formatted day, shown as section footers; section headers are
 * turned off.
 */
public class TalkAdapter extends SectioningAdapter {
  private static String logTag = TalkAdapter.class.getSimpleName();

  private ArrayList<Section> sections = new ArrayList<>();
  private Context context;
  private TalkInfo currentTalk;
  private SeniorInfo seniorInfo;
  private ArrayList<TalkInfo> talkList;

  public TalkAdapter(Context context, ArrayList<TalkInfo> talkList, SeniorInfo seniorInfo) {
    this.context = context;
    this.seniorInfo = seniorInfo;
    setTalkList(talkList);
  }

  /**
   * Sections are built in list order, so a new section starts whenever the day changes; talks must
   * arrive sorted by day or one day will be split into several sections.
   */
  public void setTalkList(ArrayList<TalkInfo> talkList) {
    this.talkList = talkList;
    sections.clear();
    Section section = null;
    String date = "";
    for (TalkInfo talkInfo : talkList) {
      // The first talk always starts a section, since date begins empty and a formatted date never
      // is.
      if (!date.equals(formatDate(talkInfo.getDate()))) {
        if (section != null) {
          sections.add(section);
        }
        section = new Section();
        section.date = formatDate(talkInfo.getDate());
        date = section.date;
        section.items.add(talkInfo);
      } else {
        if (section != null) {
          section.items.add(talkInfo);
        }
      }
    }
    // Adds the last open section, which the loop never flushes; an empty list leaves no sections.
    if (section != null) {
      sections.add(section);
    }
    Log.d(logTag, sections.size() + ":::sectionArrayList size");
    notifyAllSectionsDataSetChanged();
  }

  /**
   * Parses "yyyy.MM.dd" and reformats with the day-of-week name for the default locale, e.g.
   * "2017.03.05" becomes "2017.03.05 Sun" in English.
   */
  private String formatDate(String countryTime) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    Date countryDate = null;

    try {
      // If parsing fails, countryDate stays null and the format call below throws.
      countryDate = dateFormat.parse(countryTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    SimpleDateFormat deviceDateFormat = new SimpleDateFormat("yyyy.MM.dd E");
    return deviceDateFormat.format(countryDate);
  }

  /**
   * Get the number of sections in your data set
   *
   * @return number of sections
   */
  @Override public int getNumberOfSections() {
    return sections.size();
  }

  /**
   * Get the number of items in section
   *
   * @param sectionIndex the section index to inspect
   * @return number of items in section
   */
  @Override public int getNumberOfItemsInSection(int sectionIndex) {
    // Throws if sectionIndex is out of range; indices come from getNumberOfSections.
    return sections.get(sectionIndex).items.size();
  }

  /**
   * Return whether or not a section should have a footer view
   *
   * @param sectionIndex the section index to inspect
   * @return true if section has a footer view, false otherwise
   */
  @Override public boolean doesSectionHaveFooter(int sectionIndex) {
    // Every section gets a footer, and it carries the date.
    return true;
  }

  /**
   * Returns whether or not a section has a header view
   *
   * @param sectionIndex the index of the section
   * @return true if section has header, false otherwise
   */
  @Override public boolean doesSectionHaveHeader(int sectionIndex) {
    // The date lives in the footer, so section headers are never shown.
    return false;
  }

  /**
   * Generate an ItemViewHolder to represent an item view
   *
   * @param parent   the parent ViewGroup
   * @param itemType the type of the item
   * @return an ItemViewHolder instance
   */
  @Override public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
    final View view = LayoutInflater.from(context).inflate(R.layout.list_talk, parent, false);
    final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
    return itemViewHolder;
  }

  /**
   * Bind data to an item-view
   *
   * @param viewHolder   the ItemViewHolder to manage the item view
   * @param sectionIndex the section index to inspect
   * @param itemIndex    the item index of the item view to bind
   * @param itemType     the type of the item
   */
  @Override
  public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex,
      int itemType) {
    final TalkAdapter.ItemViewHolder ivh = (TalkAdapter.ItemViewHolder) viewHolder;
    final Section section = sections.get(sectionIndex);
    // Stored in a field, so it only holds the most recently bound talk.
    currentTalk = section.items.get(itemIndex);
    // With no image URL, the view keeps whatever image it had, which may come from a recycled row.
    if (seniorInfo.getImg() != null && !seniorInfo.getImg().equals("")) {
      Glide.with(context)
          .load(seniorInfo.getImg())

          .into(ivh.iv_senior);
    }
    ivh.tv_name.setText(seniorInfo.getName());
    ivh.tv_time1.setText(currentTalk.getTime());
    ivh.tv_time2.setText(currentTalk.getTime());
    String str_dasom = currentTalk.getDasomTalk();
    ivh.tv_dasomTalk.setText(str_dasom);
    String str_senior = currentTalk.getUserTalk();
    ivh.tv_seniorTalk.setText(str_senior);
  }

  /**
   * Generate a HeaderViewHolder to represent a header view
   */
  @Override public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
    final View view = LayoutInflater.from(context).inflate(R.layout.list_header_talk, parent, false);
    final HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
    return headerViewHolder;
  }

  /**
   * Bind data to the header view
   *
   * @param viewHolder      the HeaderViewHolder to manage the header view
   * @param sectionIndex    the index of the section for which a header is needed
   * @param headerType      the header type
   */
  @Override public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex,
      int headerType) {
    final Section section = sections.get(sectionIndex);
    final HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
    hvh.tv_date.setText(section.date);
  }

  /**
   * Generate a footer view holder to represent a section's footer view
   *
   * @param parent     the parent ViewGroup
   * @param footerType the type to use for this footer view
   * @return a FooterViewHolder instance
   */
  @Override public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
    // Footers reuse the header layout, so both holder types bind tv_current_day.
    final View view = LayoutInflater.from(context).inflate(R.layout.list_header_talk, parent, false);
    final FooterViewHoder footerViewHolder = new FooterViewHoder(view);
    return footerViewHolder;
  }

  /**
   * Bind data to footer view
   *
   * @param viewHolder   the ViewHolder to manage the footer view
   * @param sectionIndex the index of the section for which a footer is being bound
   * @param footerType   the type of this footer
   */
  @Override public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex,
      int footerType) {
    final Section section = sections.get(sectionIndex);
    final FooterViewHoder hvh = (FooterViewHoder) viewHolder;
    hvh.tv_date.setText(section.date);
  }

  /**
   * Generate a GhostHeaderViewHolder to represent a "ghost" header view, that is, a placeholder for a section which is currently pinned.
   */
  @Override public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
    // The ghost view is an empty placeholder with no content of its own.
    View view = new View(parent.getContext());
    view.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new GhostHeaderViewHolder(view);
  }

  /**
   * One day's talks; date is the string from formatDate and also serves as the grouping key.
   */
  class Section {
    String date;
    ArrayList<TalkInfo> items = new ArrayList<>();

    private Section() {
    }
  }

  public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
    @Bind(R.id.tv_current_day) TextView tv_date;

    public HeaderViewHolder(View headerView) {
      super(headerView);
      ButterKnife.bind(this, headerView);
    }
  }

  public class FooterViewHoder extends SectioningAdapter.FooterViewHolder {

    @Bind(R.id.tv_current_day) TextView tv_date;

    public FooterViewHoder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

    @Bind(R.id.iv_senior) CircleImageView iv_senior;
    @Bind(R.id.tv_name) TextView tv_name;
    @Bind(R.id.tv_dasom_talk) TextView tv_dasomTalk;
    @Bind(R.id.tv_time1) TextView tv_time1;
    @Bind(R.id.tv_time2) TextView tv_time2;
    @Bind(R.id.tv_senior_talk) TextView tv_seniorTalk;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
