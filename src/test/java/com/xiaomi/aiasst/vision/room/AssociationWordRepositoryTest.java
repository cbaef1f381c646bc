package com.xiaomi.aiasst.vision.room;

import static com.xiaomi.aiasst.vision.TestApp.await;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The associated-word history: a looked-up word is stored, read back newest first, and removed by
 * its word.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociationWordRepositoryTest {

    @Test
    public void wordIsStoredReadBackAndRemovedByWord() {
        AssociationWordRepository repository = AssociationWordRepository.getInstance(RuntimeEnvironment.getApplication());

        AtomicBoolean inserted = new AtomicBoolean();
        repository.insert(() -> inserted.set(true), word("apple", "n. fruit"), word("pear", "n. fruit"));
        await(inserted::get);

        List<AssociationalWordData> rows = readAll(repository);
        assertEquals(2, rows.size());
        assertEquals("pear", rows.get(0).getWord());
        assertEquals("n. fruit", rows.get(1).getExp());

        AtomicBoolean deleted = new AtomicBoolean();
        repository.deleteRepeatData("apple", () -> deleted.set(true));
        await(deleted::get);

        rows = readAll(repository);
        assertEquals(1, rows.size());
        assertEquals("pear", rows.get(0).getWord());
    }

    private static AssociationalWordData word(String text, String exp) {
        AssociationalWordData data = new AssociationalWordData();
        data.setWord(text);
        data.setExp(exp);
        return data;
    }

    private static List<AssociationalWordData> readAll(AssociationWordRepository repository) {
        AtomicReference<List<AssociationalWordData>> result = new AtomicReference<>();
        repository.getAll(new SingleObserver<List<AssociationalWordData>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<AssociationalWordData> list) {
                result.set(list);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }
}
