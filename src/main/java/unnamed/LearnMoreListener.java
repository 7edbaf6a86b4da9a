/*
 * A dialog button listener that opens a fixed uri.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the help page of a billing dialog. */
public class LearnMoreListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final Uri uri;

    public LearnMoreListener(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The uri goes to whatever app handles ACTION_VIEW for it. Which button was pressed is
        // ignored.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
