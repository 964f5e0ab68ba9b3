#!/usr/bin/env python3
"""Rewrites a library's res/ folder in place into the form that Debian's aapt 1 (framework API 29)
reads: <id> tags as items, material's <macro> values inlined where they are used, duplicate attrs
in one declare-styleable dropped, forward @id references made @+id, framework attributes that API 29 lacks dropped (those of a declare-styleable noted for build/patch_r.py), folders for
newer API levels removed."""
import os, re, shutil, sys

res, known_file, removed_file = sys.argv[1], sys.argv[2], sys.argv[3]
KNOWN = set(open(known_file).read().split())
for d in list(os.listdir(res)):
    m = re.search(r"-v(\d+)", d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))

macros = {}
files = []
for dp, _, fs in os.walk(res):
    for f in fs:
        if f.endswith(".xml"):
            p = os.path.join(dp, f)
            t = open(p, encoding="utf-8").read()
            for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                macros[name] = val.strip()
            files.append((p, t))

def styleable(m):
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r'<attr name="([^"]+)"', line)
        if a and a.group(1) in seen and line.strip().endswith("/>"):
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return "\n".join(out)

for p, t in files:
    o = t
    t = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', "", t)
    for _ in range(3):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'\s+android:([A-Za-z_]+)="[^"]*"', lambda m: m.group(0) if m.group(1) in KNOWN else "", t)
    t = re.sub(r'\s*<item name="android:([A-Za-z_]+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if m.group(1) in KNOWN else "", t)
    t = re.sub(r'\s*<item name="android:([A-Za-z_]+)"[^>]*/>', lambda m: m.group(0) if m.group(1) in KNOWN else "", t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    for sty, body in re.findall(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', t, flags=re.S):
        for a in re.findall(r'<attr name="android:([A-Za-z_]+)"', body):
            if a not in KNOWN:
                with open(removed_file, "a") as f:
                    f.write("%s %s\n" % (sty, a))
    t = re.sub(r'\s*<attr name="android:([A-Za-z_]+)"\s*/>', lambda m: m.group(0) if m.group(1) in KNOWN else "", t)
    if os.path.basename(os.path.dirname(p)).startswith(("layout", "xml")):
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, t, flags=re.S)
    if t != o:
        open(p, "w", encoding="utf-8").write(t)
