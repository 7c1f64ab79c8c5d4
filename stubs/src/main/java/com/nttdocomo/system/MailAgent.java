package com.nttdocomo.system;

import host.Device;

import java.util.Arrays;

/** Stand-in for the phone's mailer: records each mail it is asked to compose. */
public final class MailAgent {

    private MailAgent() {
    }

    public static void send(MailDraft draft) {
        Device.session().record("mail " + draft);
    }

    public static void send(String subject, String[] to, String body) {
        Device.session().record("mail to=" + Arrays.toString(to) + " subject=" + subject + " body=" + body);
    }
}
