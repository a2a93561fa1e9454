/*
 * Routes clicks for a ResultFragment by id: 0 closes it, 1 moves to the next search engine and
 * switches the fragment to it, and other ids throw.
 */
package unnamed;

import android.view.View;

import cn.ixsatro.quick_question.app.Config;

import app.overlay.ResultFragment;

public final class SearchEngineClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            // Cycle to the next search engine and show it.
            Config config = Config.INSTANCE;
            // The index wraps around the number of view models, e.g. engine 2 of 3 becomes (2 + 1)
            // % 3 = 0.
            config.setSearchEngine((config.getSearchEngine() + 1) % ((ResultFragment) target).viewModels.size());
            ((ResultFragment) target).switchSearchEngine(Config.INSTANCE.getSearchEngine(), true);
            return;
        }
        ((ResultFragment) target).close();
    }

    public SearchEngineClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
