#!/usr/bin/env python3
"""Works out the AAR/JAR dependency closure of Android libraries from their poms, as Gradle would
(highest version wins), because Maven cannot: many Google poms list AARs without <type>aar</type>.
Usage: resolve-aar-closure.py [--xml] group:artifact:version ...   (prefix '=' to force a version)
Prints one line per artifact (g:a:v:packaging), or with --xml the pom <dependency> blocks."""
import re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
NS = "{http://maven.apache.org/POM/4.0.0}"
_cache = {}

def pom(g, a, v):
    key = (g, a, v)
    if key not in _cache:
        url = f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
        with urllib.request.urlopen(url) as r:
            _cache[key] = ET.fromstring(r.read())
    return _cache[key]

def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r"[.\-]", v)]

def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def deps(g, a, v):
    root = pom(g, a, v)
    props = {"project.version": v}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    out = []
    for d in root.findall(f"{NS}dependencies/{NS}dependency"):
        scope = text(d, "scope") or "compile"
        if scope in ("test", "provided", "system") or text(d, "optional") == "true":
            continue
        dv = text(d, "version")
        if dv is None:
            continue
        dv = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), dv)
        dv = dv.strip("[]()").split(",")[0]
        out.append((text(d, "groupId"), text(d, "artifactId"), dv))
    return out

def packaging(g, a, v):
    p = text(pom(g, a, v), "packaging") or "jar"
    return "aar" if p == "aar" else "jar"

def main(argv):
    xml = "--xml" in argv
    roots = [x for x in argv if x != "--xml"]
    forced, chosen, queue = {}, {}, []
    for r in roots:
        f = r.startswith("=")
        g, a, v = r.lstrip("=").split(":")
        if f:
            forced[(g, a)] = v
        queue.append((g, a, v))
    while queue:
        g, a, v = queue.pop()
        v = forced.get((g, a), v)
        cur = chosen.get((g, a))
        if cur is not None and vkey(cur) >= vkey(v):
            continue
        chosen[(g, a)] = v
        queue.extend(deps(g, a, v))
    for (g, a), v in sorted(chosen.items()):
        t = packaging(g, a, v)
        if xml:
            ty = "\n      <type>aar</type>" if t == "aar" else ""
            print(f"    <dependency>\n      <groupId>{g}</groupId>\n      <artifactId>{a}</artifactId>\n"
                  f"      <version>{v}</version>{ty}\n      <exclusions><exclusion><groupId>*</groupId>"
                  f"<artifactId>*</artifactId></exclusion></exclusions>\n    </dependency>")
        else:
            print(f"{g}:{a}:{v}:{t}")

if __name__ == "__main__":
    main(sys.argv[1:])
