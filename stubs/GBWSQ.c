/*
 * Stand-in for the maker's native GBWSQ library, which can't be had here. It is NOT a WSQ codec:
 * WSQPACK_Compress stores a 16-byte header (width, height, depth and ppi, each a little-endian
 * 32-bit int) followed by the width*height pixels as they are, and WSQPACK_Uncompress reads that
 * form back. It only lets SolveRen run. The project's pom.xml builds it into
 * target/native/libGBWSQ.so.
 */
#include <limits.h>
#include <stdlib.h>
#include <string.h>

#define WSQPACK_OK 0
#define WSQPACK_BAD_PARAMETER 1
#define WSQPACK_BAD_DATA 2
#define WSQPACK_NO_MEMORY 3

#define HEADER_SIZE 16

static void PutInt(unsigned char *p, int value)
{
    for (int i = 0; i < 4; i++) {
        p[i] = (unsigned char)((unsigned int)value >> (8 * i));
    }
}

static int GetInt(const unsigned char *p)
{
    unsigned int value = 0;
    for (int i = 0; i < 4; i++) {
        value |= (unsigned int)p[i] << (8 * i);
    }
    return (int)value;
}

int WSQPACK_Compress(unsigned char **dest, int *destLen, float bitrate, unsigned char *image,
                     int width, int height, int depth, int ppi, char *comment)
{
    (void)bitrate;
    (void)comment;
    if (image == NULL || width <= 0 || height <= 0 || depth != 8) {
        return WSQPACK_BAD_PARAMETER;
    }
    size_t pixels = (size_t)width * (size_t)height;
    // The length goes back as an int.
    if (pixels > (size_t)INT_MAX - HEADER_SIZE) {
        return WSQPACK_BAD_PARAMETER;
    }
    unsigned char *buffer = malloc(HEADER_SIZE + pixels);
    if (buffer == NULL) {
        return WSQPACK_NO_MEMORY;
    }
    PutInt(buffer, width);
    PutInt(buffer + 4, height);
    PutInt(buffer + 8, depth);
    PutInt(buffer + 12, ppi);
    memcpy(buffer + HEADER_SIZE, image, pixels);
    *dest = buffer;
    *destLen = (int)(HEADER_SIZE + pixels);
    return WSQPACK_OK;
}

int WSQPACK_Uncompress(unsigned char **dest, int *width, int *height, int *depth, int *ppi,
                       int *lossy, unsigned char *wsq, int wsqLength)
{
    if (wsq == NULL || wsqLength < HEADER_SIZE) {
        return WSQPACK_BAD_DATA;
    }
    int w = GetInt(wsq);
    int h = GetInt(wsq + 4);
    if (w <= 0 || h <= 0 || (size_t)w * (size_t)h != (size_t)wsqLength - HEADER_SIZE) {
        return WSQPACK_BAD_DATA;
    }
    size_t pixels = (size_t)w * (size_t)h;
    unsigned char *buffer = malloc(pixels);
    if (buffer == NULL) {
        return WSQPACK_NO_MEMORY;
    }
    memcpy(buffer, wsq + HEADER_SIZE, pixels);
    *width = w;
    *height = h;
    *depth = GetInt(wsq + 8);
    *ppi = GetInt(wsq + 12);
    *lossy = 0;
    *dest = buffer;
    return WSQPACK_OK;
}

void WSQPACK_Free(unsigned char *buffer)
{
    free(buffer);
}
