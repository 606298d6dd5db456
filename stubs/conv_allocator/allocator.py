"""Stand-in for the outside conv allocator program, which no registry serves.

python3 -m conv_allocator.allocator --input_path P --output_path Q --time_limit T --scale N

Reads P, a JSON list of tensors {"id", "size", "first", "last"} (size in bytes; first and last
step in which the tensor lives), and gives each an address so that no two tensors that live at a
common step overlap: first fit, largest first, addresses and sizes in multiples of N bytes.
Writes Q as a JSON list of {"tensorId", "addr", "size"} and prints the total memory used.
T is accepted; first fit needs no search time.
"""
import argparse
import json


def allocate(tensors, scale):
    placed = []
    for t in sorted(tensors, key=lambda t: -t["size"]):
        size = -(-t["size"] // scale) * scale
        busy = sorted((e["addr"], e["addr"] + e["size"]) for e, o in placed
                      if o["first"] <= t["last"] and t["first"] <= o["last"])
        addr = 0
        for start, end in busy:
            if addr + size <= start:
                break
            addr = max(addr, end)
        placed.append(({"tensorId": t["id"], "addr": addr, "size": size}, t))
    return [e for e, _ in placed]


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--input_path", required=True)
    parser.add_argument("--output_path", required=True)
    parser.add_argument("--time_limit", type=int, default=0)
    parser.add_argument("--scale", type=int, default=1)
    args = parser.parse_args()
    with open(args.input_path) as f:
        tensors = json.load(f)
    entries = allocate(tensors, args.scale)
    with open(args.output_path, "w") as f:
        json.dump(entries, f)
    print(max((e["addr"] + e["size"] for e in entries), default=0))


if __name__ == "__main__":
    main()
