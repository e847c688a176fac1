/*
 * Shows a list of ringtone entries as cards in a RecyclerView, each with a title, a duration, a
 * play or pause button and an equalizer animation. The animation runs only for an entry marked
 * playing. Rows are drawn from the model's state at bind time. Tapping the button flips that
 * model's playing flag and then tells the play/pause listener, while tapping the card tells the
 * next listener. The adapter keeps the caller's list itself, so changes to it show up at the next
 * bind and item count.
 */
package com.welmevan.kannada.devotional.ringtone.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmevan.kannada.devotional.ringtone.R;

import eu.gsottbauer.equalizerview.EqualizerView;

import java.util.ArrayList;

class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Viewholder> {

    // creating a variable for our array list and the click listeners.
    private final ArrayList<HomeViewModel> menuModelArrayList;
    /**
     * Both listeners are optional and are read only when a click happens, so they may be set after
     * the adapter is attached. If the play/pause listener is null, a button tap still toggles the
     * model; if the card listener is null, a card tap does nothing.
     */
    private OnCardItemClickListener playPauseListner;
    private OnCardItemClickListener nextClickListner;

    // creating a constructor for our variables.
    public HomeAdapter(ArrayList<HomeViewModel> menuModelArrayList) {
        this.menuModelArrayList = menuModelArrayList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // passing our layout file for displaying our card item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, @SuppressLint("RecyclerView") int position) {
        // setting data to our text view from our modal class.
        HomeViewModel model = menuModelArrayList.get(position);
        holder.ringtoneTitleView.setText(model.getRingtoneName());
        holder.ringtoneDurationView.setText(model.getAudioLength());
        // Hiding the equalizer first resets a recycled row that last showed a playing entry. Only
        // the branch below for a playing model makes it visible again.
        holder.equalizer.setVisibility(View.INVISIBLE);
        if(!model.getisPlaying()){
            holder.ringtonePlayerView.setImageResource(R.drawable.playbtn);
            if(holder.equalizer.getVisibility() == View.VISIBLE && holder.equalizer.isAnimating()){
                holder.equalizer.stopBars();
                holder.equalizer.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.ringtonePlayerView.setImageResource(R.drawable.pausebtn);
            holder.equalizer.setBarColor(Color.BLUE);
            holder.equalizer.setBarCount(5);//total number of bars 
            holder.equalizer.setAnimationDuration(2000);// time used for bars animation
            holder.equalizer.setBarWidth(10);
            holder.equalizer.setVisibility(View.VISIBLE);
            holder.equalizer.animateBars();
        }
        // The handler changes only the model's flag, not the views, so the icon and equalizer
        // change only when this row is bound again. The captured model, not the position, decides
        // which entry is toggled.
        holder.ringtonePlayerView.setOnClickListener(view -> {
            model.setisPlaying(!model.getisPlaying());
            if(playPauseListner!=null) playPauseListner.onItemClick(model);
        });

        holder.parentCardView.setOnClickListener(view -> {
            if(nextClickListner!=null) nextClickListner.onItemClick(model);
        });
    }

    @Override
    public int getItemCount() {
        // this method is used for showing number
        // of card items in recycler view.
        return menuModelArrayList.size();
    }

    // View holder class for initializing of
    // your views such as TextView and Imageview.
    public class Viewholder extends RecyclerView.ViewHolder {
        private final TextView ringtoneTitleView;
        private final ImageView ringtonePlayerView;
        private final TextView ringtoneDurationView;
        private final CardView parentCardView;
        private final EqualizerView equalizer;

        public Viewholder(View itemView) {
            super(itemView);
            ringtoneTitleView = itemView.findViewById(R.id.idRingtoneTitle);
            ringtonePlayerView = itemView.findViewById(R.id.idPlayer);
            ringtoneDurationView = itemView.findViewById(R.id.idRingtoneDuration);
            // In the layout binding, idMenuCard is the card root itself. findViewById also matches
            // the view it is called on, so this finds the root.
            parentCardView = itemView.findViewById(R.id.idMenuCard);
            equalizer = itemView.findViewById(R.id.equalizer);
        }
    }

    public void setCardPlayPauseClickListner(OnCardItemClickListener listener){
        playPauseListner = listener;
    }

    void setCardNextClickListener(OnCardItemClickListener listener){
        nextClickListner = listener;
    }

    public interface OnCardItemClickListener {
        void onItemClick(HomeViewModel hvModel);
    }
}
