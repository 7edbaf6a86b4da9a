#!/usr/bin/env python3
"""Stand-in for the app's servers, which can't be had here: the TLE, catalogue, Starlink, comet and stream
backends (POST form bodies "function=..."), api.met.no (locationforecast classic XML), db.satnogs.org
(transmitters, modes), GeoNames (search, findNearbyPlaceName), Launch Library 2 (upcoming launches and events)
and pool.ntp.org (SNTP). One process: HTTPS on 443 for all those host names, plain HTTP on 80, SNTP on UDP 123.
Every reply is computed from the data folder and the request (stubs/data/README.md describes the files).

At start it writes into the output folder (default target/stub-server): a self-signed certificate naming the
hosts (openssl), `hosts` mapping them to 127.0.0.1 (for -Djdk.net.hosts.file) and `truststore.p12` holding the
certificate (keytool; password "changeit", for -Djavax.net.ssl.trustStore).

    python3 stubs/server/server.py [--data DIR] [--out DIR]   serve in the foreground
    python3 stubs/server/server.py --ensure [...]             start it in the background unless it answers,
                                                              and wait until it does
"""
import argparse, csv, datetime, fcntl, html, http.server, json, math, os, socket, ssl
import subprocess, sys, threading, time, unicodedata, urllib.parse

HERE = os.path.dirname(os.path.abspath(__file__))
FUNCTION_HOSTS = ["tle-service.example", "catalog-host.example", "constellation-host.example",
                  "starlink-data.example", "comet-data.example", "satdata.example", "satellite-data.example"]
HOSTS = FUNCTION_HOSTS + ["api.met.no", "db.satnogs.org", "secure.geonames.net", "ws.geonames.net",
                          "ll.thespacedevs.com", "pool.ntp.org"]
PASSWORD = "changeit"
NTP_EPOCH = 2208988800  # seconds from 1900 to 1970


class Data:
    """The data folder, read on each request so that an edited file counts at once."""

    def __init__(self, folder):
        self.folder = folder
        self.start_hour = int(time.time()) // 3600 * 3600

    def path(self, name):
        return os.path.join(self.folder, name)

    def rows(self, name):
        with open(self.path(name), newline="", encoding="utf-8") as f:
            return list(csv.DictReader(f))

    def json(self, name):
        with open(self.path(name), encoding="utf-8") as f:
            return json.load(f)

    def tles(self):
        with open(self.path("tle.txt"), encoding="utf-8") as f:
            lines = [l.rstrip() for l in f if l.strip()]
        return [{"description": lines[i].strip(), "line1": lines[i + 1], "line2": lines[i + 2]}
                for i in range(0, len(lines) - 2, 3)]

    def when(self, value):
        """A time of the data files: ISO 8601, or "+H" hours after the hour the server started."""
        if value.startswith("+"):
            return self.start_hour + float(value[1:]) * 3600
        return datetime.datetime.fromisoformat(value.replace("Z", "+00:00")).timestamp()


def iso(seconds):
    return datetime.datetime.fromtimestamp(seconds, datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def norad(tle):
    return int(tle["line1"][2:7])


def distance_km(lat1, lng1, lat2, lng2):
    p1, p2, dl = math.radians(lat1), math.radians(lat2), math.radians(lng2 - lng1)
    c = math.sin(p1) * math.sin(p2) + math.cos(p1) * math.cos(p2) * math.cos(dl)
    return 6371.0 * math.acos(max(-1.0, min(1.0, c)))


def fold(text):
    return "".join(c for c in unicodedata.normalize("NFKD", text) if not unicodedata.combining(c)).lower()


class Reply(Exception):
    def __init__(self, status, body, kind="text/plain", headers=None):
        self.status, self.body, self.kind, self.headers = status, body, kind, headers or {}


def compact(value):
    return json.dumps(value, ensure_ascii=False, separators=(",", ":"))


# ---- the app's own backends: POST /satdata or /cometdata, form body function=<name> ----

def catalogue(data):
    return [{k: r[k] for k in ("norad", "satType", "name", "altName", "intCode", "linkNasa", "linkWiki", "linkMpc",
                               "linkAmsat", "linkHA", "linkOther", "freq01", "freq02", "stdMag", "extraData",
                               "inList")} for r in data.rows("catalogue.csv")]


def standard_tles(data):
    # The unpaid categories: ISS (25544), Iridium (names holding "RIDIUM"), and the catalogue's Chinese (CS)
    # and extra (XR) satellites. Radio, media and the rest need fullTLE; Starlink has starlinkTLE.
    wanted = {int(s["norad"]) for s in catalogue(data) if "CS" in s["satType"] or "XR" in s["satType"]}
    return [t for t in data.tles() if norad(t) == 25544 or "RIDIUM" in t["description"] or norad(t) in wanted]


def starlink_tles(data):
    return [t for t in data.tles() if t["description"].startswith("STARLINK")]


def starlink_list(data):
    trains = []
    for r in data.rows("starlink.csv"):
        sats = sorted(norad(t) for t in starlink_tles(data) if t["line1"][9:14] == r["launchCode"])
        if sats:
            trains.append({"id": int(r["id"]), "name": r["name"], "launchCode": r["launchCode"],
                           "launchTime": r["launchTime"], "first": sats[0], "last": sats[-1], "stdMag": r["stdMag"]})
    return trains


def comets(data):
    """MPC one-line comet elements (the columns of the MPC's CometEls.txt) as the app's MpcCometElement list."""
    out = []
    with open(data.path("comets.txt"), encoding="utf-8") as f:
        for l in f:
            if not l.strip() or l.startswith("#"):
                continue
            l = l.rstrip("\n").ljust(168)
            number, kind, packed = l[0:4].strip(), l[4], l[5:12].strip()
            out.append({"cometNumber": number, "orbitType": kind,
                        "designation": packed or str(int(number)) + kind,
                        "epochYear": int(l[81:85]), "epochMonth": int(l[85:87]), "epochDay": int(l[87:89]),
                        "perihelionDistance": float(l[30:39]), "eccentricity": float(l[41:49]),
                        "argument": float(l[51:59]), "longitude": float(l[61:69]), "inclination": float(l[71:79]),
                        "perihelionYear": int(l[14:18]), "perihelionMonth": int(l[19:21]),
                        "perihelionDay": float(l[22:29]), "absoluteMagnitude": float(l[91:95]),
                        "slope": float(l[96:100]), "reference": l[159:168].strip(), "name": l[102:158].strip()})
    return out


FUNCTIONS = {
    "fullTLE": lambda d: compact(d.tles()),
    "standardTLE": lambda d: compact(standard_tles(d)),
    "starlinkTLE": lambda d: compact(starlink_tles(d)),
    "satlist": lambda d: compact(catalogue(d)),
    "satlistsync": lambda d: "%d\n" % int(os.path.getmtime(d.path("catalogue.csv")) * 1000),
    "starlinkList": lambda d: compact(starlink_list(d)),
    "mpcCometElements": lambda d: compact(comets(d)),
    "youtubeUrls": lambda d: compact([{"key": r["key"], "url": r["url"]} for r in d.rows("streams.csv")]),
}


def backend(data, method, path, query, body):
    if path not in ("/satdata", "/cometdata"):
        raise Reply(404, "Not Found")
    if method != "POST":
        raise Reply(405, "Method Not Allowed", headers={"Allow": "POST"})
    form = urllib.parse.parse_qs(body.decode("utf-8", "replace"))
    function = form.get("function", [""])[0]
    if function not in FUNCTIONS:
        raise Reply(400, "unknown function: " + function if function else "missing function")
    return FUNCTIONS[function](data), "application/json"


# ---- api.met.no locationforecast 2.0 classic ----

def number(query, name, low, high):
    try:
        value = float(query[name][0])
    except (KeyError, ValueError):
        raise Reply(400, "400 Bad Request: parameter %s missing or not a number" % name)
    if not low <= value <= high:
        raise Reply(400, "400 Bad Request: %s out of range" % name)
    return value


def met_no(data, method, path, query, body, headers):
    if path != "/weatherapi/locationforecast/2.0/classic":
        raise Reply(404, "Not Found")
    if method not in ("GET", "HEAD"):
        raise Reply(405, "Method Not Allowed", headers={"Allow": "GET, HEAD"})
    if not headers.get("User-Agent"):
        raise Reply(403, "403 Forbidden: identify yourself with a User-Agent")
    lat, lon = number(query, "lat", -90, 90), number(query, "lon", -180, 180)
    rows = data.rows("weather.csv")
    near = min(rows, key=lambda r: distance_km(lat, lon, float(r["lat"]), float(r["lon"])))
    point = [r for r in rows if (r["lat"], r["lon"]) == (near["lat"], near["lon"])]
    now = time.time()
    out = ['<?xml version="1.0" encoding="UTF-8"?>',
           '<weatherdata xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" '
           'xsi:noNamespaceSchemaLocation="https://schema.api.met.no/schemas/weatherapi-0.4.xsd" created="%s">'
           % iso(now), '<meta><model name="met_public_forecast" termin="%s" runended="%s" nextrun="%s" from="%s" '
           'to="%s"/></meta>' % (iso(data.start_hour), iso(data.start_hour), iso(data.start_hour + 3600),
                                  iso(data.when(point[0]["hour"])), iso(data.when(point[-1]["hour"]))),
           '<product class="pointData">']
    place = '<location altitude="%s" latitude="%s" longitude="%s">' % (near["altitude"], near["lat"], near["lon"])
    for i, r in enumerate(point):
        t = data.when(r["hour"])
        step = (data.when(point[i + 1]["hour"]) - t) if i + 1 < len(point) else 3600
        out += ['<time datatype="forecast" from="%s" to="%s">' % (iso(t), iso(t)), place,
                '<temperature id="TTT" unit="celsius" value="%s"/>' % r["temperature"],
                '<cloudiness id="NN" percent="%s"/>' % r["cloudiness"], '</location></time>',
                '<time datatype="forecast" from="%s" to="%s">' % (iso(t), iso(t + step)), place,
                '<precipitation unit="mm" value="%s"/>' % r["precipitation"],
                '<symbol id="%s" number="%s"/>' % (r["symbolId"], r["symbol"]), '</location></time>']
    out += ["</product>", "</weatherdata>", ""]
    return "\n".join(out), "application/xml"


# ---- GeoNames search / findNearbyPlaceName (XML) ----

def geoname(p, extra=""):
    names = "".join('<alternateName lang="%s">%s</alternateName>' % tuple(html.escape(x) for x in a.split(":", 1))
                    for a in p["alternateNames"].split("|") if ":" in a)
    return ("<geoname><toponymName>{n}</toponymName><name>{n}</name><lat>{lat}</lat><lng>{lng}</lng>"
            "<geonameId>{id}</geonameId><countryCode>{cc}</countryCode><countryName>{country}</countryName>"
            "<fcl>P</fcl><fcode>PPL</fcode><population>{pop}</population>{names}<adminName1>{admin}</adminName1>"
            "<timezone>{tz}</timezone>{extra}</geoname>").format(
        n=html.escape(p["name"]), lat=p["lat"], lng=p["lng"], id=p["geonameId"], cc=p["countryCode"],
        country=html.escape(p["countryName"]), pop=p["population"], names=names, admin=html.escape(p["adminName1"]),
        tz=p["timezone"], extra=extra)


def geonames_xml(body):
    return '<?xml version="1.0" encoding="UTF-8" standalone="no"?>\n<geonames style="FULL">%s</geonames>\n' % body


def geonames(data, method, path, query, body):
    if path not in ("/search", "/findNearbyPlaceName"):
        raise Reply(404, "Not Found")
    if not query.get("username", [""])[0]:
        return geonames_xml('<status message="Please add a username to each call in order for geonames to be able '
                            'to identify the calling application and count the credits usage." value="10"/>'), "text/xml"
    places = data.rows("places.csv")
    if path == "/search":
        q = fold(query.get("q", query.get("name", [""]))[0]).strip()
        if not q:
            return geonames_xml('<status message="missing parameter q" value="14"/>'), "text/xml"
        found = [p for p in places if all(w in fold(p["name"]) or (query.get("isNameRequired", [""])[0] != "true"
                 and w in fold(p["countryName"] + " " + p["adminName1"])) for w in q.split())]
        found.sort(key=lambda p: -int(p["population"]))
        rows = int(query.get("maxRows", ["100"])[0])
        return geonames_xml("<totalResultsCount>%d</totalResultsCount>" % len(found)
                            + "".join(geoname(p) for p in found[:rows])), "text/xml"
    try:
        lat, lng = float(query["lat"][0]), float(query["lng"][0])
    except (KeyError, ValueError):
        return geonames_xml('<status message="invalid lat/lng" value="14"/>'), "text/xml"
    p = min(places, key=lambda p: distance_km(lat, lng, float(p["lat"]), float(p["lng"])))
    km = distance_km(lat, lng, float(p["lat"]), float(p["lng"]))
    radius = float(query.get("radius", ["1e9"])[0])
    return geonames_xml(geoname(p, "<distance>%.5f</distance>" % km) if km <= radius else ""), "text/xml"


# ---- db.satnogs.org API (JSON) ----

def satnogs(data, method, path, query, body):
    if method not in ("GET", "HEAD"):
        raise Reply(405, compact({"detail": 'Method "%s" not allowed.' % method}), "application/json")
    if query.get("format", ["json"])[0] != "json":
        raise Reply(404, compact({"detail": "Not found."}), "application/json")
    if path == "/api/modes/":
        return compact([{"id": int(r["id"]), "name": r["name"]} for r in data.rows("modes.csv")]), "application/json"
    if path != "/api/transmitters/":
        raise Reply(404, compact({"detail": "Not found."}), "application/json")
    found = data.json("transmitters.json")
    if "satellite__norad_cat_id" in query:
        try:
            wanted = int(query["satellite__norad_cat_id"][0])
        except ValueError:
            raise Reply(400, compact({"satellite__norad_cat_id": ["Enter a number."]}), "application/json")
        found = [t for t in found if t["norad_cat_id"] == wanted]
    return compact(found), "application/json"


# ---- Launch Library 2: /<version>/launch/upcoming/, /<version>/event/upcoming/ ----

def launch_library(data, method, path, query, body):
    parts = path.strip("/").split("/")
    # 2.2.0 names the lists launch/ and event/, 2.3.0 launches/ and events/
    if len(parts) != 3 or not parts[0].startswith("2.") or parts[2] != "upcoming" or parts[1] not in (
            "launch", "launches", "event", "events"):
        raise Reply(404, compact({"detail": "Not found."}), "application/json")
    if method not in ("GET", "HEAD"):
        raise Reply(405, compact({"detail": 'Method "%s" not allowed.' % method}), "application/json")
    try:
        limit, offset = int(query.get("limit", ["10"])[0]), int(query.get("offset", ["0"])[0])
    except ValueError:
        raise Reply(400, compact({"detail": "limit and offset must be whole numbers."}), "application/json")
    key = "net" if parts[1].startswith("launch") else "date"
    items = []
    for item in data.json("launches.json" if key == "net" else "events.json"):
        when = data.when(item[key])
        if when >= time.time():
            items.append((when, dict(item, **{key: iso(when)})))
    items.sort(key=lambda x: x[0])
    page = [i for _, i in items[offset:offset + limit]]
    base = "https://ll.thespacedevs.com" + path
    nxt = "%s?limit=%d&offset=%d" % (base, limit, offset + limit) if offset + limit < len(items) else None
    prev = "%s?limit=%d&offset=%d" % (base, limit, max(0, offset - limit)) if offset > 0 else None
    return compact({"count": len(items), "next": nxt, "previous": prev, "results": page}), "application/json"


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "stub"

    def handle_any(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        url = urllib.parse.urlsplit(self.path)
        query = urllib.parse.parse_qs(url.query)
        host = (self.headers.get("Host") or "").split(":")[0].lower()
        data = self.server.data
        try:
            if host in FUNCTION_HOSTS:
                reply = backend(data, self.command, url.path, query, body)
            elif host == "api.met.no":
                reply = met_no(data, self.command, url.path, query, body, self.headers)
            elif host in ("secure.geonames.net", "ws.geonames.net"):
                reply = geonames(data, self.command, url.path, query, body)
            elif host == "db.satnogs.org":
                reply = satnogs(data, self.command, url.path, query, body)
            elif host == "ll.thespacedevs.com":
                reply = launch_library(data, self.command, url.path, query, body)
            else:
                raise Reply(404, "unknown host " + host)
            self.send(200, reply[0], reply[1])
        except Reply as r:
            self.send(r.status, r.body, r.kind, r.headers)
        except (OSError, ValueError, KeyError) as e:
            self.send(500, "data folder: %s" % e)

    do_GET = do_POST = do_HEAD = do_PUT = do_DELETE = handle_any

    def send(self, status, text, kind="text/plain", headers=None):
        raw = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(raw)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.headers.get("Host") if self.headers else "-", fmt % args))


class TlsServer(http.server.ThreadingHTTPServer):
    context = None

    def get_request(self):
        sock, address = super().get_request()
        sock.settimeout(10)
        return self.context.wrap_socket(sock, server_side=True), address


def sntp(port):
    """Answers SNTP requests (mode 3) with this machine's clock, as a stratum 1 server (RFC 4330)."""
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.bind(("0.0.0.0", port))

    def stamp(t):
        t += NTP_EPOCH
        return int(t).to_bytes(4, "big") + int((t % 1) * 2 ** 32).to_bytes(4, "big")

    def serve():
        while True:
            packet, client = sock.recvfrom(512)
            received = time.time()
            if len(packet) < 48 or packet[0] & 7 != 3:
                continue
            version = packet[0] >> 3 & 7
            head = bytes([version << 3 | 4, 1, packet[2], 0xEC]) + bytes(8) + b"LOCL"
            sock.sendto(head + stamp(received) + packet[40:48] + stamp(received) + stamp(time.time()), client)

    threading.Thread(target=serve, daemon=True).start()


def write_client_files(out, cert_pem):
    """The two files the JVM needs: hosts (for jdk.net.hosts.file) and truststore.p12 with the certificate."""
    with open(os.path.join(out, "hosts"), "w") as f:
        f.write("".join("127.0.0.1 %s\n" % h for h in ["localhost", socket.gethostname()] + HOSTS))
    store = os.path.join(out, "truststore.p12")
    if os.path.exists(store):
        os.remove(store)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub-server", "-file", cert_pem,
                    "-keystore", store, "-storetype", "PKCS12", "-storepass", PASSWORD],
                   check=True, stdout=subprocess.DEVNULL)


def make_certificate(out):
    cert, key = os.path.join(out, "cert.pem"), os.path.join(out, "key.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:prime256v1",
                    "-nodes", "-days", "825", "-subj", "/CN=stub-server", "-keyout", key, "-out", cert,
                    "-addext", "subjectAltName=" + ",".join("DNS:" + h for h in HOSTS),
                    "-addext", "extendedKeyUsage=serverAuth"], check=True, stderr=subprocess.DEVNULL)
    write_client_files(out, cert)
    return cert, key


def answers(port, timeout=0.5):
    try:
        with socket.create_connection(("127.0.0.1", port), timeout=timeout):
            return True
    except OSError:
        return False


def ensure(args):
    """Starts the server in the background unless one answers; waits until it does and its files are there."""
    os.makedirs(args.out, exist_ok=True)
    ready = lambda: answers(args.https) and os.path.exists(os.path.join(args.out, "truststore.p12"))
    if answers(args.https):
        if not ready():
            # a server started from another checkout: trust the certificate it presents
            cert = os.path.join(args.out, "cert.pem")
            with open(cert, "w") as f:
                f.write(ssl.get_server_certificate(("127.0.0.1", args.https)))
            write_client_files(args.out, cert)
        return wait(ready)
    with open(os.path.join(args.out, "server.log"), "ab") as log:
        subprocess.Popen([sys.executable, os.path.abspath(__file__), "--data", args.data, "--out", args.out,
                          "--https", str(args.https), "--http", str(args.http), "--ntp", str(args.ntp)],
                         stdout=log, stderr=log, stdin=subprocess.DEVNULL, start_new_session=True)
    if wait(ready):
        sys.exit("stub server did not answer; see %s/server.log" % args.out)
    return 0


def wait(ready):
    for _ in range(200):
        if ready():
            return 0
        time.sleep(0.1)
    return 1


def main():
    parser = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    parser.add_argument("--data", default=os.path.join(HERE, "..", "data"))
    parser.add_argument("--out", default=os.path.join("target", "stub-server"))
    parser.add_argument("--https", type=int, default=443)
    parser.add_argument("--http", type=int, default=80)
    parser.add_argument("--ntp", type=int, default=123)
    parser.add_argument("--ensure", action="store_true")
    args = parser.parse_args()
    args.data, args.out = os.path.abspath(args.data), os.path.abspath(args.out)
    if args.ensure:
        sys.exit(ensure(args))
    os.makedirs(args.out, exist_ok=True)
    lock = open(os.path.join(args.out, "server.lock"), "w")
    try:  # a second server leaves the running one's files alone
        fcntl.flock(lock, fcntl.LOCK_EX | fcntl.LOCK_NB)
    except OSError:
        sys.exit("a stub server already runs with " + args.out)
    # It listens only once the files are written, so an answer on the port means they are ready.
    servers = [TlsServer(("0.0.0.0", args.https), Handler, bind_and_activate=False)]
    servers[0].server_bind()
    try:
        servers.append(http.server.ThreadingHTTPServer(("0.0.0.0", args.http), Handler, bind_and_activate=False))
        servers[1].server_bind()
    except OSError as e:
        servers[1:] = []
        sys.stderr.write("no HTTP on %d: %s\n" % (args.http, e))
    cert, key = make_certificate(args.out)
    servers[0].context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    servers[0].context.load_cert_chain(cert, key)
    data = Data(args.data)
    try:
        sntp(args.ntp)
    except OSError as e:
        sys.stderr.write("no SNTP on %d: %s\n" % (args.ntp, e))
    for s in servers:
        s.data = data
        s.server_activate()
        threading.Thread(target=s.serve_forever, daemon=True).start()
    sys.stderr.write("stub server: data %s, files in %s\n" % (args.data, args.out))
    pem, pid = open(cert).read(), os.path.join(args.out, "server.pid")
    with open(pid, "w") as f:
        f.write("%d\n" % os.getpid())
    while True:  # after `mvn clean` the files come back; server.pid is written last
        if not os.path.exists(pid):
            os.makedirs(args.out, exist_ok=True)
            if not os.path.exists(os.path.join(args.out, "truststore.p12")):
                with open(cert, "w") as f:
                    f.write(pem)
                write_client_files(args.out, cert)
            with open(pid, "w") as f:
                f.write("%d\n" % os.getpid())
        time.sleep(0.5)


if __name__ == "__main__":
    main()
