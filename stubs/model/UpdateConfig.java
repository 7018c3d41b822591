// Stand-in for UpdateAppUtils' UpdateConfig (com.teprinciple:updateapputils, not served): the update dialog's options.
package model;

public class UpdateConfig {
    /** No cancel button: the user must update. */
    private boolean force;

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    /** Not used: the download is left to the system's URL handler here. */
    public void setCheckWifi(boolean checkWifi) {
    }
}
