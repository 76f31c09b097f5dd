/*
 * Pairs an email address with a product line, both as strings set through the constructor or the
 * setters.
 */
package com.jaltatia.cloud.bean.account.params;

public class TopicSubscriptionParams {
    private String email;
    private String productLine;

    public String getEmail() {
        return email;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    /**
     * Both arguments are strings, so the order email, then product line, must be kept; a swapped
     * order still compiles.
     */
    public TopicSubscriptionParams(String email, String productLine) {
        this.email = email;
        this.productLine = productLine;
    }

    public TopicSubscriptionParams() {
    }
}
