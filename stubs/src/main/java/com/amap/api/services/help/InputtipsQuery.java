/* Stand-in for the AMap search SDK's InputtipsQuery: a keyword, a city, and whether tips stay in that city. */
package com.amap.api.services.help;

public class InputtipsQuery {
    private String keyword;
    private String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }
}
