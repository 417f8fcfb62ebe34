/*
 * Asks the user to rate the app, with the host activity acting as listener for the choice. Rating
 * first opens the app's store page, trying the market: scheme and falling back to the web store
 * page when no app handles it. Cancelling the sheet counts as choosing later.
 */
package com.fensatec.noiselibrary;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet offering rate now, later or never. Each choice is reported to the listener, then
 * dismiss() is called.
 */
public class RateAppDialogFragment extends BottomSheetDialogFragment {
    public interface RateAppListener {
         void onRateNever();
         void onRateLater();
         void onRateApp();
    }
    private RateAppListener listener;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RateAppDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches to container when it is non-null and then returns
        // container; findViewById below finds the buttons either way.
        View view = inflater.inflate(R.layout.rate_app_dialog_fragment, container);

        try {
            // If the cast fails, the error is only logged and listener stays null. Every button and
            // cancelling skip the callback in that case.
            listener = (RateAppListener) getActivity();
        } catch (ClassCastException e) {
            Log.e("RateAppDialogFragment", "onCreateView: " +
                    getActivity().getClass().getName() +
                    " must implement RateAppDialogListener", e);
        }
        view.findViewById(R.id.rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity returns at once, so the listener is told and the sheet dismissed
                // while the store page opens.
                openMarketPage();
                if(listener != null)
                listener.onRateApp();
                dismiss();
            }
        });
        view.findViewById(R.id.rate_later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                listener.onRateLater();
                dismiss();
            }
        });
        view.findViewById(R.id.rate_never_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                listener.onRateNever();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or an outside tap lands here and counts as rate later; the buttons' dismiss()
        // calls do not reach onCancel, so no choice is reported twice.
        if(listener != null) listener.onRateLater();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);


    }

    private void openMarketPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.fensatec.noiselibrary"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity handles the market: scheme; the same app id is then
            // opened as an https page.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.fensatec.noiselibrary")));
        }
    }
}
