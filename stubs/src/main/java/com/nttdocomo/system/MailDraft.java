package com.nttdocomo.system;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: a mail to be composed by the phone's mailer. */
public class MailDraft {

    private final List<String> to = new ArrayList<>();
    private String subject = "";
    private String body = "";

    public void addRecipient(String address) {
        to.add(address);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String toString() {
        return "to=" + to + " subject=" + subject + " body=" + body;
    }
}
