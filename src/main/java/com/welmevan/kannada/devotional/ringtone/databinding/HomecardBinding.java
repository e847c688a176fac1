/*
 * Gives typed access to the views of the home card layout, either by inflating that layout or by
 * wrapping a root that is already inflated. Both inflate variants end in bind. Bind looks up each
 * required child by ID and throws a NullPointerException naming the first one it cannot find. The
 * root must be a CardView, and it also serves as the menu card field.
 */
package com.welmevan.kannada.devotional.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmevan.kannada.devotional.ringtone.R;

import eu.gsottbauer.equalizerview.EqualizerView;

public final class HomecardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EqualizerView equalizer;

  @NonNull
  public final CardView idMenuCard;

  @NonNull
  public final ImageView idNext;

  @NonNull
  public final ImageView idPlayer;

  @NonNull
  public final TextView idRingtoneDuration;

  @NonNull
  public final TextView idRingtoneTitle;

  @NonNull
  public final RelativeLayout rel1;

  private HomecardBinding(@NonNull CardView rootView, @NonNull EqualizerView equalizer,
      @NonNull CardView idMenuCard, @NonNull ImageView idNext, @NonNull ImageView idPlayer,
      @NonNull TextView idRingtoneDuration, @NonNull TextView idRingtoneTitle,
      @NonNull RelativeLayout rel1) {
    this.rootView = rootView;
    this.equalizer = equalizer;
    this.idMenuCard = idMenuCard;
    this.idNext = idNext;
    this.idPlayer = idPlayer;
    this.idRingtoneDuration = idRingtoneDuration;
    this.idRingtoneTitle = idRingtoneTitle;
    this.rel1 = rel1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomecardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent only supplies
    // layout parameters here. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.homecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomecardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a null result breaks out with id
    // holding the missing view's ID. Lookups run in the order equalizer, idNext, idPlayer,
    // idRingtoneDuration, idRingtoneTitle, rel1, and only the first missing one is reported.
    missingId: {
      id = R.id.equalizer;
      EqualizerView equalizer = ViewBindings.findChildViewById(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      // The menu card is not searched for because it is the root itself. A root that is not a
      // CardView throws ClassCastException here, not the missing-view error.
      CardView idMenuCard = (CardView) rootView;

      id = R.id.idNext;
      ImageView idNext = ViewBindings.findChildViewById(rootView, id);
      if (idNext == null) {
        break missingId;
      }

      id = R.id.idPlayer;
      ImageView idPlayer = ViewBindings.findChildViewById(rootView, id);
      if (idPlayer == null) {
        break missingId;
      }

      id = R.id.idRingtoneDuration;
      TextView idRingtoneDuration = ViewBindings.findChildViewById(rootView, id);
      if (idRingtoneDuration == null) {
        break missingId;
      }

      id = R.id.idRingtoneTitle;
      TextView idRingtoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (idRingtoneTitle == null) {
        break missingId;
      }

      id = R.id.rel1;
      RelativeLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      return new HomecardBinding((CardView) rootView, equalizer, idMenuCard, idNext, idPlayer,
          idRingtoneDuration, idRingtoneTitle, rel1);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
