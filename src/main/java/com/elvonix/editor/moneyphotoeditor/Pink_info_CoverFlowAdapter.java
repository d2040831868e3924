package com.elvonix.editor.moneyphotoeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * Cards of the frame picker, each showing its asset image, with one blank spacer item before them
 * and one after, so that the first and the last card can reach the centre. Card i is at adapter
 * position i + 1.
 */
public class Pink_info_CoverFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SPACER = 0, CARD = 1;
    private final LinkedList<Pink_info_CardModel> cards;
    private final Context context;
    private final int cardWidth;

    public Pink_info_CoverFlowAdapter(LinkedList<Pink_info_CardModel> cards, Context context) {
        this.cards = cards;
        this.context = context;
        // Fixed at construction; example: a 1080 px wide screen gives 540 px cards.
        cardWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public int getItemCount() {
        // Plus the two spacers.
        return cards.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == cards.size() + 1 ? SPACER : CARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A spacer is half of what the card leaves free of the screen's width.
        View view = viewType == CARD ? new ImageView(context) : new View(context);
        // With 1080 px and 540 px cards, each spacer is 270 px, so the first card's centre can
        // reach 540.
        view.setLayoutParams(new RecyclerView.LayoutParams(viewType == CARD ? cardWidth : cardWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == SPACER) {
            return;
        }
        try {
            // position - 1 turns the adapter position into the card index.
            InputStream in = context.getAssets().open(context.getString(R.string.assetfolderforbikes) + "/" + cards.get(position - 1).name);
            ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
