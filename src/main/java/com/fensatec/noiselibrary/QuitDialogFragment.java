/*
 * Bottom sheet that asks the user to confirm a removal. It takes the host activity as its
 * QuitDialogListener when the view is created, tells it only when the remove button is pressed,
 * and then dismisses itself; the other button just dismisses.
 */
package com.fensatec.noiselibrary;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class QuitDialogFragment extends BottomSheetDialogFragment {

   public interface QuitDialogListener {
       void onQuitConfirmed();
   }

    /**
     * Set anew in each onCreateView from the host activity, so it follows whichever activity
     * currently hosts the fragment.
     */
    private QuitDialogListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_quit_dialog, container, false);
        try {
            // If the cast fails, the error is only logged, listener stays null and remove only
            // dismisses.
            listener = (QuitDialogListener) getActivity();
        } catch (ClassCastException e) {
            Log.e("QuitDialog", "onCreateView: " +
                    getActivity().getClass().getName() +
                    " must implement QuitDialogListener", e);
        }
        view.findViewById(R.id.do_not_remove_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining calls only dismiss() and sends no callback.
                dismiss();
            }
        });
        view.findViewById(R.id.remove_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before dismiss() runs.
                if (listener != null) listener.onQuitConfirmed();
                dismiss();
            }
        });
        return view;
    }
}
