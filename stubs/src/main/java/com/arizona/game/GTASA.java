// Stand-in for the game's activity, the host that loads both plug-ins. The game itself is not part of
// this project: this plays only what the plug-ins use (its view, its folders, its dialog) and starts
// them the way the game does.
package com.arizona.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import java.io.File;

public class GTASA extends Activity {
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        new File("/storage/emulated/0/Android/media/" + getPackageName() + "/pelveto/logs").mkdirs();
        WebViews.Main.init(this);
        pelveto.ArizonaAPI.init(this);
    }

    public void destroyDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
