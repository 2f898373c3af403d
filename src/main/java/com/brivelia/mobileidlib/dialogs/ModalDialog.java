package com.brivelia.mobileidlib.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.brivelia.mobileidlib.R;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Dialogs the user must answer. Each subscription shows one dialog on the main thread, and
 * disposing closes it. The tag names the dialog in the caller's code.
 */
public class ModalDialog {

    private FragmentActivity activity;

    public ModalDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Completes when the user presses OK.
     */
    public Completable show(String title, String message, String tag) {
        return Completable.create(emitter -> {
            AlertDialog dialog = builder(title, message)
                    .setPositiveButton(R.string.okButtonDialog, (d, which) -> emitter.onComplete())
                    .show();
            emitter.setCancellable(dialog::dismiss);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gives true when the user presses the positive button, false for the negative one.
     */
    public Single<Boolean> show(String title, String message, String positive, String negative, String tag) {
        return Single.<Boolean>create(emitter -> {
            AlertDialog dialog = builder(title, message)
                    .setPositiveButton(positive, (d, which) -> emitter.onSuccess(true))
                    .setNegativeButton(negative, (d, which) -> emitter.onSuccess(false))
                    .show();
            emitter.setCancellable(dialog::dismiss);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private AlertDialog.Builder builder(String title, String message) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
    }
}
