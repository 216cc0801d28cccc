package me.alrino.smarteach.us;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * The result of a quiz run: how it ended ("end" or "stop"), the answers and errors, and the result
 * now (x%) and before the run (y%). Close ends the quiz; after a stop, Continue goes on with it.
 */
public class ResDialog extends Dialog {

    public ResDialog(final zTest test, String how, int quan, int er, int x, int y, int grn) {
        super(test);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.res_dialog);

        // The unit's label; the mixed test's categories change, so it shows the complex test's.
        String unit = grn > 0 ? test.decat(grn) : test.getText(R.string.complextest).toString();
        String state = test.getText(how.equals("stop") ? R.string.res_stop : R.string.res_end).toString();
        ((TextView) findViewById(R.id.res_how)).setText(unit + ": " + state);
        ((TextView) findViewById(R.id.res_score)).setText(test.getString(R.string.res_score, quan, er));
        ((TextView) findViewById(R.id.res_result)).setText(test.getString(R.string.res_result, x, y));

        findViewById(R.id.res_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                test.finish();
            }
        });

        View resume = findViewById(R.id.res_continue);
        if (how.equals("stop")) {
            resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            resume.setVisibility(View.GONE);
        }
    }
}
