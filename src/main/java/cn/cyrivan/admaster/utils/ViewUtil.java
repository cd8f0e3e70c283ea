/*
 * Gives a view pressed feedback by dimming it while it is touched, and calls an optional listener
 * when the touch ends with a lift.
 */
package cn.cyrivan.admaster.utils;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ViewUtil {

    public interface OnViewClickListener {
        void onClick(View view);
    }

    public static void setWidgetTouchEffect(final View view, final ViewUtil.OnViewClickListener listener) {

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        ViewHelper.setAlpha(view, 0.4f);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:

                        ViewHelper.setAlpha(view, 1f);

                        if (listener != null) {
                            listener.onClick(view);
                        }
                        break;

                    // Cancel and every other unlisted action restore full opacity without calling
                    // the listener.
                    default:
                        ViewHelper.setAlpha(view, 1f);
                        break;
                }

                // Returning true consumes every event, so the view's own click and long-press
                // handling never run; the listener fires on lift wherever the finger ends, because
                // position is not checked.
                return true;
            }
        });


    }


}
