// Stand-in for the TriStateToggleButton library's it.beppi.tristatetogglebutton_library.TriStateToggleButton: a
// switch drawn as a track and a knob with three states (off, mid, on). A click switches on to off and anything
// else to on; every change of state, by click or by setter, is reported to the listener.
package it.beppi.tristatetogglebutton_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TriStateToggleButton extends View {

    public enum ToggleStatus {
        off, mid, on
    }

    public interface OnToggleChanged {
        void onToggle(ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private ToggleStatus status = ToggleStatus.off;
    private OnToggleChanged listener;

    public TriStateToggleButton(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are not read here, so colours and size stay fixed, unlike the library,
     * which styles the switch from them.
     */
    public TriStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        setStatus(ToggleStatus.on);
    }

    public void setToggleOff() {
        setStatus(ToggleStatus.off);
    }

    @Override
    public boolean performClick() {
        setStatus(status == ToggleStatus.on ? ToggleStatus.off : ToggleStatus.on);
        return super.performClick();
    }

    private void setStatus(ToggleStatus newStatus) {
        if (status == newStatus) return;
        // The knob jumps to its new place with no animation, unlike the library, which animates
        // it.
        status = newStatus;
        invalidate();
        if (listener != null) {
            listener.onToggle(newStatus, newStatus == ToggleStatus.on, newStatus.ordinal());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(status == ToggleStatus.on ? Color.rgb(76, 175, 80)
                : status == ToggleStatus.mid ? Color.rgb(255, 193, 7) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(track, radius, radius, paint);
        float knobX = track.left + radius + (width - height) * status.ordinal() / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, track.centerY(), radius * 0.8f, paint);
    }
}
