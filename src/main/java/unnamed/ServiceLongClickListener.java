package unnamed;

import android.view.View;

import cn.ixsatro.quick_question.service.ForegroundService;

import app.overlay.FloatView;
import ocr.capture.OcrCapture;

public final class ServiceLongClickListener implements View.OnLongClickListener {
    public static final ServiceLongClickListener CAPTURE = new ServiceLongClickListener(0);
    public static final ServiceLongClickListener HIDE = new ServiceLongClickListener(1);
    public final int id;

    @Override
    public final boolean onLongClick(View view) {
        // Id 0 (CAPTURE) (re)starts the screen capture, and id 1 (HIDE) hides the float view and
        // refreshes the title. Other ids throw.
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            FloatView.INSTANCE.hide();
            ForegroundService.refreshTitle();
            // Returning true consumes the long press, so no click follows.
            return true;
        }
        OcrCapture.INSTANCE.startProjection();
        return true;
    }

    public ServiceLongClickListener(int id) {
        this.id = id;
    }
}
