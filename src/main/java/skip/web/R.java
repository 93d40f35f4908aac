package skip.web;

public final class R {
    private R() {
    }
}
