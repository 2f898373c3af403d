package replacement.provider;

import java.nio.charset.StandardCharsets;

/** The registration web pages the app's WebView shows, and a one-page PDF for document operations. */
final class Pages {
    private Pages() {}

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;margin:1.5em\">"
                + "<h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    /** The name form; posts to confirmPath with the session in a hidden field (a cookie carries it too). */
    static String nameForm(String confirmPath, String session, String deviceType, String note, String cancelUrl) {
        return page("Obtain credentials",
                (note == null ? "" : "<p style=\"color:#b00\">" + esc(note) + "</p>")
                + "<form method=\"post\" action=\"" + esc(confirmPath) + "\">"
                + "<input type=\"hidden\" name=\"session\" value=\"" + esc(session) + "\">"
                + "<input type=\"hidden\" name=\"device_type\" value=\"" + esc(deviceType) + "\">"
                + "<p><label>Full name<br><input id=\"full_name\" name=\"full_name\" autocomplete=\"name\"></label></p>"
                + "<p><button id=\"continue\" type=\"submit\">Continue</button> "
                + "<a id=\"cancel\" href=\"" + esc(cancelUrl) + "\">Cancel</a></p></form>");
    }

    /** Ends the WebView flow: the app intercepts the navigation to the registration:// URL. */
    static String done(String url) {
        return page("Registration accepted",
                "<p>Your credentials are being issued. <a id=\"done\" href=\"" + esc(url) + "\">Continue</a></p>"
                + "<script>window.location.href = " + jsString(url) + ";</script>");
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String jsString(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c") + "'";
    }

    /** A minimal valid PDF with one line of Helvetica text (non-Latin-1 characters become '?'). */
    static byte[] pdf(String text) {
        String line = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                .replaceAll("[\\r\\n]", " ").replaceAll("[^\\x20-\\xff]", "?");
        String stream = "BT /F1 14 Tf 56 780 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
