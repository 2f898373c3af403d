package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * States of the QR reader screen. Idle is a single constant, compared by identity.
 */
public interface QRReaderViewState extends ViewState {

    QRReaderViewState Idle = new QRReaderViewState() { };

    class Reading implements QRReaderViewState {
    }

    class QRCodeDetected implements QRReaderViewState {
        private boolean valid;
        private QRData qrData;

        public QRCodeDetected(boolean valid, QRData qrData) {
            this.valid = valid;
            this.qrData = qrData;
        }

        public boolean isValid() {
            return valid;
        }

        public QRData getQrData() {
            return qrData;
        }
    }

    /**
     * Holds the query of the accepted QR code.
     */
    class Finished implements QRReaderViewState {
        private String userCredentials;

        public Finished(String userCredentials) {
            this.userCredentials = userCredentials;
        }

        public String getUserCredentials() {
            return userCredentials;
        }
    }
}
