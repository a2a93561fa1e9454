package unnamed;

import android.content.DialogInterface;

import cn.ixsatro.quick_question.app.Config;

public final class DisclaimerClickListener implements DialogInterface.OnClickListener {
    public static final DisclaimerClickListener exit = new DisclaimerClickListener(0);
    public static final DisclaimerClickListener resetDisclaimer = new DisclaimerClickListener(1);
    public final int id;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // exit ends the process, and resetDisclaimer resets the agreed disclaimer version to 0 and
        // dismisses. The button index is ignored.
        if (id == 0) {
            System.exit(0);
            // Reached only if System.exit returns.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        if (id != 1) {
            throw null;
        }
        Config.INSTANCE.setAgreeDisclaimerVersion(0);
        dialogInterface.dismiss();
    }

    public DisclaimerClickListener(int id) {
        this.id = id;
    }
}
