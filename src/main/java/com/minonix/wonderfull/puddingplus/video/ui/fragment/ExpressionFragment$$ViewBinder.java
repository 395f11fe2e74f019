/*
 * Wires the six expression buttons of ExpressionFragment's layout into the fragment. bind looks up
 * each required view by id, stores it in the matching field and routes its clicks to
 * onViewClicked; unbind clears those fields. If an id is missing from the layout, findRequiredView
 * fails with an error built from the description string, which names the field and method. Clicks
 * pass through DebouncingOnClickListener, which ignores further clicks until the main thread runs
 * the re-enable step it posts, so a rapid double tap calls onViewClicked once.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.wonderfull.puddingplus.R;

public class ExpressionFragment$$ViewBinder<T extends ExpressionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for every button. castView assigns the view to the field's type
    // and reports the described field if the cast fails.
    view = finder.findRequiredView(source, R.id.tv_tts_kiss, "field 'tvTtsKiss' and method 'onViewClicked'");
    target.tvTtsKiss = finder.castView(view, R.id.tv_tts_kiss, "field 'tvTtsKiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tts_flower, "field 'tvTtsFlower' and method 'onViewClicked'");
    target.tvTtsFlower = finder.castView(view, R.id.tv_tts_flower, "field 'tvTtsFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tts_birthday, "field 'tvTtsBirthday' and method 'onViewClicked'");
    target.tvTtsBirthday = finder.castView(view, R.id.tv_tts_birthday, "field 'tvTtsBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tts_love, "field 'tvTtsLove' and method 'onViewClicked'");
    target.tvTtsLove = finder.castView(view, R.id.tv_tts_love, "field 'tvTtsLove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tts_sugar, "field 'tvTtsSugar' and method 'onViewClicked'");
    target.tvTtsSugar = finder.castView(view, R.id.tv_tts_sugar, "field 'tvTtsSugar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tts_night, "field 'tvTtsNight' and method 'onViewClicked'");
    target.tvTtsNight = finder.castView(view, R.id.tv_tts_night, "field 'tvTtsNight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTtsKiss = null;
    target.tvTtsFlower = null;
    target.tvTtsBirthday = null;
    target.tvTtsLove = null;
    target.tvTtsSugar = null;
    target.tvTtsNight = null;
  }
}
