#!/usr/bin/env python3
"""Puts back into the generated R classes the framework attributes newer than aapt's framework (API 29)
that library declare-styleables name (noted by sanitize_res.py), with their ids from the SDK that the
app runs on, so that library code reading R.styleable.X_android_attr finds its index."""
import os, re, sys

IDS = {"lStar": 0x0101063d}  # android.R.attr ids of API 31+
gen, removed = sys.argv[1], sys.argv[2]
wanted = {}
if os.path.exists(removed):
    for line in open(removed):
        sty, attr = line.split()
        if attr in IDS:
            wanted.setdefault(sty, set()).add(attr)
for dp, _, fs in os.walk(gen):
    for f in fs:
        if f != "R.java":
            continue
        p = os.path.join(dp, f)
        t = o = open(p).read()
        for sty, attrs in wanted.items():
            m = re.search(r'(public static final int\[\] %s\s*=\s*\{)([^}]*)\}' % re.escape(sty), t)
            if not m:
                continue
            ids = [int(x.strip(), 16) for x in m.group(2).split(",") if x.strip()]
            for a in sorted(attrs):
                name = "%s_android_%s" % (sty, a)
                if name in t:
                    continue
                # The array stays sorted by id, as obtainStyledAttributes needs: later indexes move up.
                pos = sum(1 for i in ids if i < IDS[a])
                ids.insert(pos, IDS[a])
                t = re.sub(r'(public static final int %s_\w+\s*=\s*)(\d+);' % re.escape(sty),
                           lambda k: k.group(1) + str(int(k.group(2)) + (1 if int(k.group(2)) >= pos else 0)) + ";", t)
                m = re.search(r'(public static final int\[\] %s\s*=\s*\{)([^}]*)\}' % re.escape(sty), t)
                t = (t[:m.start()] + m.group(1) + ", ".join("0x%08x" % i for i in ids) + "}" + t[m.end():])
                t = t.replace(m.group(1), "public static final int %s=%d;\n        %s" % (name, pos, m.group(1)), 1)
        if t != o:
            open(p, "w").write(t)
