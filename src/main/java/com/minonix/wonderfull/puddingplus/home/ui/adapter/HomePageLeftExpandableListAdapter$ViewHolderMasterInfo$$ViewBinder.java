/*
 * Fills the seven view fields of a ViewHolderMasterInfo from an inflated child row, and clears
 * them again. bind fetches each id with findRequiredView and casts it when the field is an
 * ImageView, TextView or SeekBar. The two divider fields (lineNormal, lineLaster) keep the plain
 * View. unbind nulls the same seven fields in the same order, so any binding added here also needs
 * a null in unbind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;

public class HomePageLeftExpandableListAdapter$ViewHolderMasterInfo$$ViewBinder<T extends HomePageLeftExpandableListAdapter.ViewHolderMasterInfo> implements ButterKnife.ViewBinder<T> {
   /**
    * Each findRequiredView/castView pair runs in turn, so the first id missing from the child
    * layout, or the first view whose type does not match its field, stops binding at that point.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = finder.findRequiredView(source, R.id.im_icon, "field 'imIcon'");
     target.imIcon = finder.castView(view, R.id.im_icon, "field 'imIcon'");
     view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
     target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
     view = finder.findRequiredView(source, R.id.im_arrow, "field 'imArrow'");
     target.imArrow = finder.castView(view, R.id.im_arrow, "field 'imArrow'");
     view = finder.findRequiredView(source, R.id.seekbar_volume, "field 'seekbarVolume'");
     target.seekbarVolume = finder.castView(view, R.id.seekbar_volume, "field 'seekbarVolume'");
     view = finder.findRequiredView(source, R.id.line_normal, "field 'lineNormal'");
     target.lineNormal = view;
     // The id line_last is bound to the field lineLaster, so the field name in the message follows
     // the field and not the id.
     view = finder.findRequiredView(source, R.id.line_last, "field 'lineLaster'");
     target.lineLaster = view;
     view = finder.findRequiredView(source, R.id.im_electricity, "field 'imElectricity'");
     target.imElectricity = finder.castView(view, R.id.im_electricity, "field 'imElectricity'");
   }

   @Override public void unbind(T target) {
     target.imIcon = null;
     target.tvContent = null;
     target.imArrow = null;
     target.seekbarVolume = null;
     target.lineNormal = null;
     target.lineLaster = null;
     target.imElectricity = null;
   }
}
