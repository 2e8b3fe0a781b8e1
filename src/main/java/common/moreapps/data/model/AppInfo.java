package common.moreapps.data.model;

/**
 * One app of the more-apps list, as the ad config's "APPS" array gives it.
 */
public class AppInfo {
    public String appName;
    public String logoLink;
    public String appLink;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
}
