#!/usr/bin/env python3
"""Stand-in for the maker's sign-in / licence / premium-sound server.

The ControlPanel reaches it through the setting SOUND_SERVER (ActionController.serverAddress)
and POSTs JSON to
    /api/v1/customer/licenses/sync       (PremiumSoundBrowser: sign-in and licence list)
    /api/v1/customer/licenses/activate   (PremiumSoundBrowser: licence for a sound)
    /api/v1/customer/sounds/versions     (PremiumSoundBrowser: ZIP versions of a sound)
    /api/v1/customer/sounds/download     (ActionController.downloadPremiumSound)
The program goes on only when the answer holds "status":"OK".

This is NOT the licence service and does not rebuild it: it refuses every request with a
well-formed JSON answer {"status": "ERROR", "message": "..."}, so the program shows its
refusal ("Benutzername oder Passwort falsch", "!!! Fehler !!!"; the whole answer goes to its
log). It never grants a licence, never returns a download URL and never makes a licence code.

Start:  python3 stubs/licence_server.py [port]     (default 8765, listens on 127.0.0.1 only)
and set SOUND_SERVER to http://127.0.0.1:<port>
"""

import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

MESSAGE = ("Anmeldung abgelehnt: dies ist nur ein Ersatz des Lizenz-Servers, "
           "er vergibt keine Lizenzen und keine Downloads.")


class RefusingHandler(BaseHTTPRequestHandler):
    """Answers every request with a refusal."""

    def refuse(self):
        length = int(self.headers.get("Content-Length") or 0)
        if length > 0:
            self.rfile.read(length)
        body = json.dumps({"status": "ERROR", "message": MESSAGE}).encode("utf-8")
        self.send_response(403)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = do_HEAD = refuse


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), RefusingHandler)
    print("Licence server stand-in (refuses everything): http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
