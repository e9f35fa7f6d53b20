// Stand-in for TapTargetView's TapTargetSequence (not served for the support library): shows its targets one after
// the other; a tap on the target moves on to the next one, a cancel ends the sequence.
package com.getkeepsafe.taptargetview;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class TapTargetSequence {
    private final Activity activity;
    private final Queue<TapTarget> targets = new LinkedList<>();

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public TapTargetSequence target(TapTarget target) {
        targets.add(target);
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        TapTarget next = targets.poll();
        if (next == null) {
            return;
        }
        TapTargetView.showFor(activity, next, new TapTargetView.Dismissal() {
            @Override
            public void onDismissed(boolean targetClicked) {
                if (targetClicked) {
                    showNext();
                } else {
                    targets.clear();
                }
            }
        });
    }
}
