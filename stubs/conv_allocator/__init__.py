# Stand-in for the outside conv allocator program, which no registry serves.
