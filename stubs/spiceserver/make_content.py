#!/usr/bin/env python3
"""Makes the spice content: the placeholder PNGs the content server stand-in serves
(stubs/spiceserver/content), res/drawable/loading_icon.png, and res/raw/font, the spice config:
the zlib (Deflater) bytes of a protobuf model.SpiceConfig, unencrypted. Run from the project's root."""
import math, os, struct, zlib

PORT = 18642  # SpiceContentServer.PORT
SHAPES = {  # name: (rgba, inside(x, y) on -1..1)
    'circle': ((220, 30, 30, 255), lambda x, y: x * x + y * y <= 1),
    'square': ((30, 60, 220, 255), lambda x, y: abs(x) <= .8 and abs(y) <= .8),
    'triangle': ((30, 170, 50, 255), lambda x, y: y >= -.8 and abs(x) <= (.9 - y) * .5),
    'flower': ((240, 200, 0, 255), lambda x, y: math.hypot(x, y) <= .45 + .5 * abs(math.cos(2.5 * math.atan2(x, y)))),
    'loading': ((150, 150, 150, 255), lambda x, y: abs(x) + abs(y) <= .9),
}

def png(path, shape, size):
    rgba, inside = SHAPES[shape]
    rows = b''.join(b'\0' + b''.join(bytes(rgba if inside(2 * (i + .5) / size - 1, 1 - 2 * (j + .5) / size) else (0, 0, 0, 0))
                                     for i in range(size)) for j in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

def varint(n):
    out = b''
    while n > 0x7f:
        out += bytes([n & 0x7f | 0x80]); n >>= 7
    return out + bytes([n])

def msg(*fields):  # (field number, str or bytes) pairs, all length-delimited
    return b''.join(varint(n << 3 | 2) + varint(len(v)) + v for n, v in
                    ((n, v.encode() if isinstance(v, str) else v) for n, v in fields if v))

def item(shape, name='', server=True, local=False):
    # SpiceItem: 1 unlockedServerHd, 2 unlockedServerSd, 5 lockedServer, 6 lockedLocal, 7 localKey, 8 remoteKey, 9 name
    return msg((1, shape + '_hd.png'), (2, shape + '_sd.png'), (5, shape + '.png' if server else ''),
               (6, shape + '_local.png' if local else ''), (7, shape + '-local'), (8, shape + '-remote'), (9, name))

C = 'stubs/spiceserver/content/'
for s in ('circle', 'square', 'triangle', 'flower'):  # gallery images (SD, HD) and the full images
    png(C + 'server/%s_sd.png' % s, s, 48)
    png(C + 'server/%s_hd.png' % s, s, 96)
    png(C + ('local/%s_local.png' if s == 'square' else 'server/%s.png') % s, s, 200)
png('src/main/res/drawable/loading_icon.png', 'loading', 48)

series = msg((1, 'http://127.0.0.1:%d/server/%%s' % PORT), (2, 'http://127.0.0.1:%d/local/%%s' % PORT),
             (3, item('circle')), (3, item('square', server=False, local=True)),
             (3, item('triangle', 'Triangle', local=True)), (3, item('flower', 'Flower')))
config = msg((1, 'com.dratevan.photocomics'), (2, 'spice1'), (3, series))
os.makedirs('src/main/res/raw', exist_ok=True)
with open('src/main/res/raw/font', 'wb') as f:
    f.write(zlib.compress(config))
