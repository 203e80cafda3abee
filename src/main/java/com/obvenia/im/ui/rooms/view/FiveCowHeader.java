/*
 * Shows a round as two rows of five AnimatedPokerView cards, black and red, with count texts, a
 * result mark and an issue label. startRound binds both hands and flips the first black card. From
 * there, each card's onFlipStart flips the next one, so the ten cards turn in sequence. When the
 * last red card finishes, the counts and the winner mark appear. The pending flag and the stored
 * red list let setIssue replay that list once in skip mode, which ends by hiding the texts and the
 * mark.
 */
package com.obvenia.im.ui.rooms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.PokerBean;

import java.util.ArrayList;
import java.util.List;

public class FiveCowHeader extends LinearLayout {
    private List<AnimatedPokerView> blackCards;
    private List<AnimatedPokerView> redCards;
    private ImageView resultMark;
    private TextView blackCountText;
    private TextView redCountText;
    private TextView issueText;
    private ImageView moreIcon;
    /**
     * Starts true, so setIssue does nothing until startRound has run; it is set back to true after
     * one replay.
     */
    private boolean pending = true;
    /**
     * Holds the red list from the latest bindCards call; setIssue passes it as both hands.
     */
    private List<PokerBean> cards;

    public FiveCowHeader(Context context) {
        super(context);
        initViews();
    }

    public FiveCowHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FiveCowHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_5_cow, this);
        blackCards = new ArrayList<>();
        redCards = new ArrayList<>();

        blackCards.add(findViewById(R.id.card_b_1));
        blackCards.add(findViewById(R.id.card_b_2));
        blackCards.add(findViewById(R.id.card_b_3));
        blackCards.add(findViewById(R.id.card_b_4));
        blackCards.add(findViewById(R.id.card_b_5));
        redCards.add(findViewById(R.id.card_r_1));
        redCards.add(findViewById(R.id.card_r_2));
        redCards.add(findViewById(R.id.card_r_3));
        redCards.add(findViewById(R.id.card_r_4));
        redCards.add(findViewById(R.id.card_r_5));
        resultMark = findViewById(R.id.iv_win_mark);
        blackCountText = findViewById(R.id.tv_b_num);
        redCountText = findViewById(R.id.tv_r_num);
        issueText = findViewById(R.id.tv_issue);
        moreIcon = findViewById(R.id.iv_more);
    }

    /**
     * black and red are indexed against the five views from initViews, so a list longer than five
     * throws IndexOutOfBoundsException. Every call replaces each card's listener, so only the
     * latest round's callbacks stay attached.
     */
    private void bindCards(List<PokerBean> black, List<PokerBean> red, boolean isRedWin, boolean skip, String blackString, String redString) {
        this.cards = red;
        for (int i = 0; i < black.size(); i += 1) {
            blackCards.get(i).setFrontImage(black.get(i).getId());
            final int finalI = i;
            blackCards.get(i).setListener(new AnimatedPokerView.FlipListener() {
                @Override
                public void onFlipStart() {
                    // The last black card hands over to the first red card. The chain therefore
                    // runs black 1 to 5 and then red 1 to 5, each card starting 200 ms after the
                    // previous one started.
                    if (finalI == blackCards.size() - 1)
                        redCards.get(0).flip(skip);
                    else
                        blackCards.get(finalI + 1).flip(skip);
                }

                @Override
                public void onFlipEnd() {
                    if (finalI == blackCards.size() - 1 && !skip) {
                        blackCountText.setText(blackString);
                        blackCountText.setVisibility(VISIBLE);
                    }
                }
            });
        }
        for (int i = 0; i < red.size(); i += 1) {
            redCards.get(i).setFrontImage(red.get(i).getId());
            final int finalI = i;
            redCards.get(i).setListener(new AnimatedPokerView.FlipListener() {
                @Override
                public void onFlipStart() {
                    if (finalI != redCards.size() - 1)
                        redCards.get(finalI + 1).flip(skip);
                }

                @Override
                public void onFlipEnd() {
                    if (finalI == redCards.size() - 1) {
                        if (!skip) {
                            redCountText.setText(redString);
                            redCountText.setVisibility(VISIBLE);
                            if (isRedWin) {
                                resultMark.setImageResource(R.drawable.win_lan);
                                // The cast requires resultMark to sit in a ConstraintLayout.
                                // Setting the unchanged params back requests a new layout after
                                // the Z change. A red win puts the mark at Z 0; otherwise it goes
                                // to Z 1.
                                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) resultMark.getLayoutParams();
                                resultMark.setZ(0f);
                                resultMark.setLayoutParams(params);
                            } else {
                                resultMark.setImageResource(R.drawable.win_hong);
                                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) resultMark.getLayoutParams();
                                resultMark.setZ(1f);
                                resultMark.setLayoutParams(params);
                            }
                            resultMark.setVisibility(VISIBLE);
                        } else {
                            // Skip mode ends by clearing the result mark and both counts instead
                            // of showing them.
                            hideCards();
                        }
                    }
                }
            });
        }
        blackCards.get(0).flip(skip);
    }

    public void rotateMoreIcon() {
        // Sets an absolute 180-degree rotation, so calling it again leaves the icon as it is
        // instead of turning it back.
        moreIcon.setRotation(180f);
    }

    public void hideCards() {
        if (blackCards != null) {
            for (AnimatedPokerView view : blackCards) {
                view.reset();
            }
        }
        if (redCards != null) {
            for (AnimatedPokerView view : redCards) {
                view.reset();
            }
        }
        resultMark.setVisibility(INVISIBLE);
        blackCountText.setVisibility(INVISIBLE);
        redCountText.setVisibility(INVISIBLE);
    }

    public void setIssue(String round) {
        // Appends the suffix 期, so "12" shows as "12期". After a startRound, the first call replays
        // the stored cards in skip mode and sets pending. Later calls only update the text until
        // the next startRound.
        issueText.setText(round + "期");
        if (pending) {
            return;
        }
        pending = true;
        if(cards!=null){
            bindCards(cards, cards, false, true, "", "");
        }
    }

    public void startRound(List<PokerBean> black, List<PokerBean> red, boolean isRedWin, String round, String blackString, String redString) {
        // Clearing pending here arms the next setIssue call for one replay.
        pending = false;
        bindCards(black, red, isRedWin, false, blackString, redString);
        issueText.setText(round + "期");
    }
}
