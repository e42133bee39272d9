/*
 * Creates one Cognito credentials provider and one S3 client per process, each on first use. The
 * client is built on the provider, so the first getS3Client call creates both. Later calls return
 * the same objects whatever context they pass.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

/**
 * The S3 client for the evaluation and profile uploads, signed with the temporary credentials of
 * the app's Cognito identity pool (the same pool as res/raw/awsconfiguration.json).
 */
public class S3Helper {

    public static final String IDENTITY_POOL_ID = "us-west-2:5f1c7a2e-0d3b-4c8e-9a61-2b7d4e8f0a13";
    public static final Regions REGION = Regions.US_WEST_2;

    private static CognitoCachingCredentialsProvider sCredProvider;
    private static AmazonS3Client sS3Client;

    public static synchronized CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (sCredProvider == null) {
            // Keeps the application context rather than the caller's, so the cached provider does
            // not hold on to an activity.
            sCredProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(),
                    IDENTITY_POOL_ID, REGION);
        }
        return sCredProvider;
    }

    public static synchronized AmazonS3Client getS3Client(Context context) {
        if (sS3Client == null) {
            sS3Client = new AmazonS3Client(getCredProvider(context), Region.getRegion(REGION));
        }
        return sS3Client;
    }
}
