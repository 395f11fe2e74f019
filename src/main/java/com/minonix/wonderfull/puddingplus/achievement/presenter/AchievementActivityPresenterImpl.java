/*
 * Loads the baby's achievement summary through the model and turns it into the flat, typed row
 * list that the achievement adapter shows. getBabyAchievement sends a new JuanReqData. On success
 * it adds up the totals of the word, sentence and listen modules, and tells the view "empty" when
 * the response, its data or that sum is zero; otherwise it passes the rows from
 * buildAchievementItems to the view. Failures are converted to an ApiException and forwarded. Both
 * callbacks do nothing when getActivityView() returns null.
 */
package com.minonix.wonderfull.puddingplus.achievement.presenter;

import android.content.Context;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.achievement.model.AchievementModel;
import com.minonix.wonderfull.puddingplus.achievement.model.AchievementModelImpl;
import com.minonix.wonderfull.puddingplus.achievement.ui.adapter.AchievementAdapter;
import com.minonix.wonderfull.puddingplus.achievement.ui.view.AchievementActivityView;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementData;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 成就测评首页Presenter实现
 */
public class AchievementActivityPresenterImpl extends BasePresenter<AchievementActivityView>
        implements AchievementActivityPresenter {

    /**
     * Created in the constructor and used for every request this presenter makes.
     */
    private AchievementModel model;

    public AchievementActivityPresenterImpl(Context context) {
        this.model = new AchievementModelImpl(context);
    }

    @Override
    public void getBabyAchievement() {
        // No fields are set on the request here, so it goes out with whatever defaults JuanReqData
        // carries.
        JuanReqData reqData = new JuanReqData();

        model.getBabyAchievement(reqData,
                new CommonResponseCallback.Listener<BabyAchievementData>() {
                    @Override
                    public void onResponse(BaseResponse<BabyAchievementData> response) {
                        try {
                            // No view is attached when the response arrives, so the result is
                            // dropped.
                            if (getActivityView() == null) {
                                return;
                            }

                            // 数据为空
                            if (response == null || response.getData() == null) {
                                getActivityView().getBabyAchievementEmpty();
                            } else {
                                BabyAchievementData data = response.getData();
                                BabyAchievementModule word = data.getWord();
                                BabyAchievementModule sentence = data.getSentence();
                                BabyAchievementModule listen = data.getListen();
                                // A missing module counts as zero. Example: word 0, sentence 0 and
                                // listen null give 0, so the empty state is shown even though data
                                // is non-null. Word 3 and listen 0 give 3, so rows are built.
                                int total = 0;
                                if (word != null) {
                                    total += word.getTotal();
                                }
                                if (sentence != null) {
                                    total += sentence.getTotal();
                                }
                                if (listen != null) {
                                    total += listen.getTotal();
                                }
                                if (total == 0) {
                                    getActivityView().getBabyAchievementEmpty();
                                } else {
                                    // 成功
                                    getActivityView().
                                            getBabyAchievementSuccess(buildAchievementItems(response.getData()));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the response, including from
                            // buildAchievementItems or the view, is printed and swallowed. In that
                            // case the view gets neither success nor empty.
                            e.printStackTrace();
                        }
                    }
                },
                new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable throwable) {
                        // Errors are also dropped when no view is attached.
                        if (getActivityView() != null) {
                            // 错误
                            ApiException e = ApiUtil.getApiException(throwable);
                            getActivityView().getBabyAchievementError(e);
                        }
                    }
                });
    }

    /**
     * Rows are built in a fixed order: header, a spacer, then word, spacer, sentence, spacer,
     * listen. Each present module adds a title row, a line row when its total is non-zero, and a
     * content row. Spacers are added even when a module is null. Example: word 5, sentence 0,
     * listen 12 gives 12 rows: header, spacer, title, line, word, spacer, title, sentence, spacer,
     * title, line, listen.
     */
    private List<AchievementAdapter.AchievementItem> buildAchievementItems(BabyAchievementData data) {
        List<AchievementAdapter.AchievementItem> list = new ArrayList<>();
        // Null data yields an empty list.
        if (data != null) {
            // 宝宝品级和星数
            AchievementAdapter.AchievementHeadItem achievementHeadItem;
            // The profile of the current master's baby fills avatar, nickname and age. Without
            // one, those are null, but star, level and description still come from the response.
            BabyInfoData info = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
            if (info != null) {
                achievementHeadItem = new AchievementAdapter.AchievementHeadItem(info.getImg(), info.getNickname(), info.getAge(),
                        data.getStar(), data.getLevel(), data.getDescription());
            } else {
                achievementHeadItem = new AchievementAdapter.AchievementHeadItem(null, null, null,
                        data.getStar(), data.getLevel(), data.getDescription());
            }
            list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_HEADER, achievementHeadItem));

            // 分组间隔
            list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_HEAD_LINE, null));

            // 单词
            BabyAchievementModule module = data.getWord();
            if (module != null) {
                // The count string is formatted first and replaced by the "not studied" string
                // when the total is zero.
                String desc = BaseApplication.mApp.getResources().getString(R.string.study_word_count, module.getTotal());
                if (module.getTotal() == 0) {
                    desc = BaseApplication.mApp.getResources().getString(R.string.has_not_study_word_count);
                }
                // The three flags mark which section a title belongs to: word is true,false,false;
                // sentence false,true,false; listen false,false,true.
                AchievementAdapter.AchievementTitleItem titleItem = new AchievementAdapter.AchievementTitleItem(module.getTotal(), R.drawable.icon_word, desc, true, false, false);
                list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_TITLE, titleItem));

                // The separator line appears only when the module has progress.
                if (module.getTotal() != 0) {
                    list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_LINE, null));
                }
                // The module itself is the payload of the content row, which is added even when
                // its total is zero.
                list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_WORD, module));
            }

            // 分组间隔
            list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_HEAD_LINE, null));

            // 短句
            module = data.getSentence();
            if (module != null) {
                String desc = BaseApplication.mApp.getResources().getString(R.string.study_sentence_count, module.getTotal());
                if (module.getTotal() == 0) {
                    desc = BaseApplication.mApp.getResources().getString(R.string.has_not_study_sentence_count);
                }
                AchievementAdapter.AchievementTitleItem titleItem = new AchievementAdapter.AchievementTitleItem(module.getTotal(), R.drawable.icon_short, desc, false, true, false);
                list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_TITLE, titleItem));

                if (module.getTotal() != 0) {
                    list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_LINE, null));
                }
                list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_SENTENCE, module));
            }

            // 分组间隔
            list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_HEAD_LINE, null));

            // 听力
            module = data.getListen();
            if (module != null) {
                // Unlike the word and sentence counts, the listen total is turned into display
                // text by DateUtil.getListenStr before formatting.
                String desc = BaseApplication.mApp.getResources().getString(R.string.study_listen_count, DateUtil.getListenStr(module.getTotal()));
                if (module.getTotal() == 0) {
                    desc = BaseApplication.mApp.getResources().getString(R.string.has_not_study_listen_count);
                }
                AchievementAdapter.AchievementTitleItem titleItem = new AchievementAdapter.AchievementTitleItem(module.getTotal(), R.drawable.icon_ear, desc, false, false, true);
                list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_TITLE, titleItem));

                if (module.getTotal() != 0) {
                    list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_LINE, null));
                }
                // Listen is the last section, so the list ends with its content row and has no
                // trailing spacer.
                list.add(new AchievementAdapter.AchievementItem(AchievementAdapter.TYPE_LISTEN, module));
            }
        }
        return list;
    }
}
