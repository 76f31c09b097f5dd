package com.jaltatia.tpmifi.ui.custom;

/**
 * Request body of the voice module that sends a USSD code.
 */
public class MiFiUssdRequestBody extends MiFiBaseRequestBody {
    private final String ussdReq;

    public MiFiUssdRequestBody(int action, String module, String token, String ussdReq) {
        super(action, module, token);
        // ussdReq is the code to send, exactly as the caller passes it.
        this.ussdReq = ussdReq;
    }
}
