/*
 * Keeps process-wide feedback state in one lazily created instance. The sent, read and enabled
 * flags start false, and the hint starts as a fixed default text. The constructor is private, so
 * getInstance is the only way to reach the state. The state lives only in memory, and the setters
 * have no synchronization.
 */
package com.bravavia.message.feedback;

/**
 * Feedback config singleton holder
 */
public class FeedbackConfig {

    private boolean feedbackSent = false;
    private boolean feedbackRead = false;
    private boolean feedbackEnabled = false;
    private String feedbackHint = "点击反馈您的问题";

    private FeedbackConfig() {
    }

    public boolean getFeedbackSent() {
        return feedbackSent;
    }

    public void setFeedbackSent(boolean sent) {
        feedbackSent = sent;
    }

    public boolean getFeedbackRead() {
        return feedbackRead;
    }

    public void setFeedbackRead(boolean read) {
        feedbackRead = read;
    }

    public boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean enabled) {
        feedbackEnabled = enabled;
    }

    public String getFeedbackHint() {
        return feedbackHint;
    }

    public void setFeedbackHint(String hint) {
        feedbackHint = hint;
    }

    public static FeedbackConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder, and so creates INSTANCE, on the first getInstance call;
     * class initialization guarantees this happens only once.
     */
    private static class InstanceHolder {
        private static final FeedbackConfig INSTANCE = new FeedbackConfig();
    }
}
