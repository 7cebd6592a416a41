// Stand-in for the vivo push SDK's state callback (SDK not served); 0 means success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
